/*
 * Provides a static emptiness test for strings.
 */
package com.talrovik.common.utils;

import org.apache.log4j.Logger;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final Logger logger = Logger.getLogger(StringUtils.class);

    /**
     * 是否为空字符串
     *
     * @param str
     * @return boolean null或长度为0时返回true
     */
    public static boolean isEmptyString(String str) {
        // The null test comes first so that length() is never called on null; a string of spaces
        // is not empty.
        return str == null || str.length() == 0;
    }
}
