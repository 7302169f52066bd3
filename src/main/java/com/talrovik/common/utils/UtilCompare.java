/*
 * Orders ValueBean objects by sortBy, larger values first, for use as a Comparator.
 */
package com.talrovik.common.utils;

import java.util.Comparator;

import org.apache.log4j.Logger;

/**
 * 按sortBy从大到小排列ValueBean
 */
public class UtilCompare implements Comparator {

	private static final Logger logger = Logger.getLogger(UtilCompare.class);

	public UtilCompare() {
	}

	public int compare(Object Obj1, Object Obj2) {

		try {
			ValueBean sb1 = (ValueBean) Obj1;
			ValueBean sb2 = (ValueBean) Obj2;

			long id1 = sb1.getSortBy();
			long id2 = sb2.getSortBy();

			// Example: sortBy 5 against 3 gives -1, so 5 sorts first.
			if (id1 > id2) {
				return -1;
			} else if (id1 == id2) {
				return 0;
			} else if (id1 >= id2) {
				return -1;
			}
			return 1;
		} catch (Exception e) {
			return -1;
		}
	}
}
