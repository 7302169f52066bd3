/*
 * Holds an integer sort key and a text description, the pair whose key UtilCompare orders by.
 */
package com.talrovik.common.utils;

import org.apache.log4j.Logger;

public class ValueBean {
	private static final Logger logger = Logger.getLogger(ValueBean.class);
	/**
	 * Stay 0 and empty text when the no-argument constructor is used.
	 */
	private int sortBy = 0;
	private String desc = "";

	/**
	 * Stores the arguments as given; a null desc is kept as null.
	 */
	public ValueBean(int sortBy, String desc) {
		super();
		this.sortBy = sortBy;
		this.desc = desc;
	}

	public ValueBean() {
		super();
	}

	/**
	 * @return 返回 desc。
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param desc
	 *            要设置的 desc。
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @return 返回 sortBy。
	 */
	public int getSortBy() {
		return sortBy;
	}

	/**
	 * @param sortBy
	 *            要设置的 sortBy。
	 */
	public void setSortBy(int sortBy) {
		this.sortBy = sortBy;
	}

	public static void main(String[] args) {
	}
}
