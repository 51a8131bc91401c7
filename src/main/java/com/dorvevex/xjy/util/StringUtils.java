/*
 * Emptiness test that accepts null. A string of spaces is not counted as empty.
 */
package com.dorvevex.xjy.util;

/**
 * 字符串工具。
 */
public class StringUtils {

    /** null 或长度为 0 */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
