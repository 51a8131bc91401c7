package com.dorvevex.xjy.jiguang;

import android.util.Log;

public class Logger {
    /**
     * Constant true, so every method forwards to android.util.Log; setting it false silences all
     * five.
     */
    private static final boolean LOG_ENABLE = true;

    /**
     * msg1 is passed as the Log tag and msg2 as the message.
     */
    public static void i(String msg1, String msg2) {
        if (LOG_ENABLE) {
            Log.i(msg1, msg2);
        }
    }

    public static void v(String msg1, String msg2) {
        if (LOG_ENABLE) {
            Log.v(msg1, msg2);
        }
    }

    public static void d(String msg1, String msg2) {
        if (LOG_ENABLE) {
            Log.d(msg1, msg2);
        }
    }

    public static void w(String msg1, String msg2) {
        if (LOG_ENABLE) {
            Log.w(msg1, msg2);
        }
    }

    public static void e(String msg1, String msg2) {
        if (LOG_ENABLE) {
            Log.e(msg1, msg2);
        }
    }
}
