/*
 * Orders File objects by last-modified time, newest first, so they can be sorted; equal times
 * compare as 0.
 */
package com.talrovik.common.utils;

import java.io.File;
import java.util.Comparator;

import org.apache.log4j.Logger;

public class FileModifyTimeCompare implements Comparator {

    private static final Logger logger = Logger
	    .getLogger(FileModifyTimeCompare.class);

    public FileModifyTimeCompare() {
    }

    /**
     * A non-File argument returns -2 instead of throwing, and a missing file reports time 0, so it
     * sorts last.
     */
    public int compare(Object o1, Object o2) {
	try {
	    File f1 = (File) o1;
	    File f2 = (File) o2;
	    long m1 = f1.lastModified();
	    long m2 = f2.lastModified();
	    if (m1 > m2) {
		return -1;
	    } else if (m1 == m2) {
		return 0;
	    } else if (m1 < m2) {
		return 1;
	    } else {
		return -2;
	    }
	} catch (Exception ex) {
	    return -2;
	}
    }
}
