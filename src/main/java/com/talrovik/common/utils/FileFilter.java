/*
 * Filters file names by case-insensitive suffix, for use with File.list or listFiles. A name
 * ending in any include suffix is accepted. Otherwise a name ending in any except suffix is
 * rejected, and any other name is accepted only when no include list is set.
 */
package com.talrovik.common.utils;

import java.io.File;
import java.io.FilenameFilter;

import org.apache.log4j.Logger;

public class FileFilter implements FilenameFilter {
    private static final Logger logger =
	Logger.getLogger(FileFilter.class);

    /**
     * Both lists are null by default, which accepts every name.
     */
    private String[] exceptExtName = null;
    private String[] includeExtName = null;

    public FileFilter() {
    }

    /**
     * @return the exceptExtName
     */
    public String[] getExceptExtName() {
        return exceptExtName;
    }

    /**
     * @param exceptExtName the exceptExtName to set
     */
    public void setExceptExtName(String[] exceptExtName) {
        this.exceptExtName = exceptExtName;
    }

    /**
     * @return the includeExtName
     */
    public String[] getIncludeExtName() {
        return includeExtName;
    }

    /**
     * @param includeExtName the includeExtName to set
     */
    public void setIncludeExtName(String[] includeExtName) {
        this.includeExtName = includeExtName;
    }

    /**
     * The include list is checked first, so a name matching both lists passes. Example with
     * include {.txt} and except {.bak}: a.TXT passes, while a.bak and a.log fail; with no include
     * list, a.log passes.
     */
    @Override
    public boolean accept(File dir, String name) {
        if (includeExtName != null) {
            for (int i = 0; i < includeExtName.length; i++) {
                if (name.toLowerCase().endsWith(
                    includeExtName[i].toLowerCase())) {
                    return true;
                }
            }
        }
        if (exceptExtName != null) {
            for (int i = 0; i < exceptExtName.length; i++) {
                if (name.toLowerCase().endsWith(
                    exceptExtName[i].toLowerCase())) {
                    return false;
                }
            }
        }
        return includeExtName == null;
    }

}
