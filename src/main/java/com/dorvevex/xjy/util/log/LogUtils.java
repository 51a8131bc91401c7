/*
 * Gates all output on a static debug flag. It then prints either pretty-printed JSON through
 * JsonLog or plain text, each tagged with the caller's file and line.
 */
package com.dorvevex.xjy.util.log;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * 调试日志：init(false) 后不再输出；JSON 文本经 JsonLog 格式化后分段打印。
 */
public class LogUtils {

    private static final String TAG = "WashCar";
    /**
     * False until init runs, so nothing is logged before init(true).
     */
    private static boolean debug;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(Object msg) {
        if (!debug) {
            return;
        }
        String text = String.valueOf(msg);
        String trimmed = text.trim();
        // Only text that starts with a brace or bracket after trimming is tried as JSON. For
        // example, {"a":1} is parsed and re-indented, while "ok" goes straight to the plain path.
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                // The true argument asks fastjson to format the output with indentation.
                JsonLog.printJson(TAG, JSON.toJSONString(JSON.parse(trimmed), true), caller());
                return;
            } catch (RuntimeException ignored) {
                // 不是合法 JSON，按普通文本打印
            }
        }
        Log.i(TAG, caller() + " " + text);
    }

    /** 调用 i 的位置，如 "LoginActivity.java:200" */
    private static String caller() {
        // Frame 0 is caller, frame 1 is i, and frame 2 is whoever called i. Calling caller from a
        // deeper helper would shift this index to the wrong frame.
        StackTraceElement e = new Throwable().getStackTrace()[2];
        return e.getFileName() + ":" + e.getLineNumber();
    }
}
