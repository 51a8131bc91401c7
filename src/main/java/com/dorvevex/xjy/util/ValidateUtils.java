/*
 * Checks text against a precompiled pattern after trimming. An 11-digit string starting with 13
 * passes even with surrounding spaces, while one starting with 12 fails.
 */
package com.dorvevex.xjy.util;

import java.util.regex.Pattern;

/**
 * 输入校验。
 */
public class ValidateUtils {

    /** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }
}
