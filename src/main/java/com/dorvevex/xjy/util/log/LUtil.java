/*
 * Writes a fixed top or bottom frame line to the info log under the given tag, with isTop choosing
 * which one.
 */
package com.dorvevex.xjy.util.log;

import android.util.Log;

/**
 * 日志框线：JsonLog 在一段 JSON 的上下各打一条。
 */
public class LUtil {

    public static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.i(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.i(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }
}
