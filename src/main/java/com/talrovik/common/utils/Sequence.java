package com.talrovik.common.utils;

import org.apache.log4j.Logger;

/**
 * Sequence可以保持每个数据库表的id的序列器的值
 */
public class Sequence {

	/** log4j logger */
	private static final Logger logger = Logger.getLogger(Sequence.class);
	
	/** 缓存的s步长 */
	private int step = 10;
	/** 表的名称 */
	private String name;
	/** 当前的id值 */
	private int currentId;
	/** 步长范围内可以缓存的最大值 */
	private int maxId;

	/**
	 * 创建一个新的序列器，步长不大于0时使用默认步长10
	 * 
	 * @param name
	 *            表的名称
	 * @param stepLength
	 *            步长
	 */
	public Sequence(String name, int stepLength) {
		// A step of zero or less keeps the default of 10.
		if (stepLength > 0) {
			step = stepLength;
		}
		// A new sequence starts with currentId 0 and maxId equal to the step, e.g. step 10 gives
		// ids 1..10.
		init(name, 0, step);
	}

	/**
	 * 初始化本地序列
	 * 
	 * @param name
	 *            表的名称
	 * @param currentId
	 *            当前的id
	 * @param maxid
	 *            本地可以缓存到的最大的id值
	 */
	protected void init(String name, int currentId, int maxid) {
		this.name = name;
		// currentId must be set first because setMaxId compares against it.
		setCurrentId(currentId);
		setMaxId(maxid);
	}

	/**
	 * 获取本地可以缓存的最大id值
	 * 
	 * @return 返回最大的id值
	 */
	public int getMaxId() {
		return maxId;
	}

	/**
	 * 获取序列的表名称
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取序列的下一个值
	 * 
	 * @return 返回id的值 <p>
	 *         return -1表示id越界
	 */
	public synchronized int getNextId() {
		int id = -1;
		// Never goes past maxId; -1 signals that the block is used up.
		if (currentId < maxId)
		{
			currentId++;
			id = currentId;
		}
		return id;
	}

	/**
	 * 获取缓存的步长
	 * 
	 * @return 本地的缓存步长
	 */
	public int getStep() {
		return step;
	}

	/**
	 * 获取当前的本地的id值
	 * 
	 * @return 当前的本地的id值
	 */
	public int getCurrentId() {
		return currentId;
	}

	/**
	 * 设置当前的id值
	 * 
	 * @param id
	 *            id值 <p>
	 *            id值 >= 0
	 */
	public void setCurrentId(int id) {
		// Negative values, such as the -1 for a missing table row, become 0.
		if (id >= 0) {
			currentId = id;
		} else {
			currentId = 0;
		}
	}

	/**
	 * 设置本地序列器缓存的最大值
	 * 
	 * @param id
	 *            id值 id>= currentId
	 */
	public void setMaxId(int id) {
		// A max below currentId becomes currentId + step, e.g. currentId 25, step 10 and
		// setMaxId(20) give 35.
		if (id >= currentId) {
			maxId = id;
		} else {
			maxId = currentId + step;
		}
	}
}
