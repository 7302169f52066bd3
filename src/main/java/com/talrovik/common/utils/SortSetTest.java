/*
 * Fills a TreeSet ordered by UtilCompare with four ValueBean objects, then walks it and logs one
 * fixed debug line per element.
 */
package com.talrovik.common.utils;

import java.util.Iterator;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public class SortSetTest {

	private static final Logger logger = Logger.getLogger(SortSetTest.class);

	public static void main(String[] args) {
		UtilCompare uc = new UtilCompare();

		// The comparator sets both order and identity here, so iteration yields sortBy 5, 4, 3, 2.
		TreeSet  set = new TreeSet(uc);
		set.add(new ValueBean(2, "2test"));
		set.add(new ValueBean(3, "3test"));
		set.add(new ValueBean(5, "5test"));
		set.add(new ValueBean(4, "4test"));
		set.size();

		Iterator it = set.iterator();
		while (it.hasNext()) {
			it.next();
			if (logger.isDebugEnabled()) {
				logger.debug("main(String[]) - tester");
			}
		}
	}
}
