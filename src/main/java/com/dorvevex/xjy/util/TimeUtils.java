/*
 * Turns a millisecond timestamp into text with a pattern the caller supplies, in the device's
 * default time zone.
 */
package com.dorvevex.xjy.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。
 */
public class TimeUtils {

    /**
     * 毫秒时间戳按 format（如 "yyyy-MM-dd HH:mm:ss"）转成本地时区的文字。
     */
    public static String transferLongToDate(long millis, String format) {
        // A fresh formatter on each call keeps callers from sharing SimpleDateFormat's mutable
        // state. An invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }
}
