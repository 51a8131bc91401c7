/*
 * Each method trims the text and then parses it, turning a parse failure or null input into zero.
 */
package com.dorvevex.xjy.util;

/**
 * 把服务器返回的数字文本转成数值；空或格式不对时得 0。
 */
public class NumberUtils {

    public static int toInt(String str) {
        try {
            // Null input makes trim throw NullPointerException, which is caught together with the
            // parse error. For example, " 12 " gives 12, while "12.5", "abc" and any value beyond
            // int range give 0.
            return Integer.parseInt(str.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public static long toLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0L;
        }
    }

    public static double toDouble(String str) {
        try {
            // Double.parseDouble also accepts forms such as "1e3" (1000.0). Only unparseable text
            // or null gives 0.
            return Double.parseDouble(str.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0D;
        }
    }
}
