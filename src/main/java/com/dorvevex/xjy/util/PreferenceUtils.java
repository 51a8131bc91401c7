/*
 * Reads and writes single values in the app's default SharedPreferences. Every call looks the
 * preferences up again through the application context.
 */
package com.dorvevex.xjy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 的读写（登录 token、账号、引导页标记等）。
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        // Using the application context maps any Context, such as an activity, to the same default
        // preferences file.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue is returned when the key is absent. A key that holds a non-string value makes
        // getString throw ClassCastException.
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the new value but a process crash right after may lose it.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
