/*
 * Returns the current display width in pixels from the context's resources, a value that follows
 * orientation.
 */
package com.dorvevex.xjy.util;

import android.content.Context;

/**
 * 屏幕尺寸相关。
 */
public class StatusBarUtils {

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
