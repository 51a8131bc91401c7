/*
 * Keeps the application context and the last toast in static fields. init must run before show, or
 * every show returns without doing anything. show cancels the previous toast before making a new
 * one.
 */
package com.dorvevex.xjy.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 全局 Toast：init 时保存 Application，之后任何线程都可 show，新提示替换正在显示的旧提示。
 */
public class ToastUtils {

    private static Context sContext;
    private static Toast sToast;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(CharSequence text) {
        if (sContext == null || text == null) {
            return;
        }
        // Toast 只能在主线程创建
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The posted call re-enters show on the main thread, where the null checks run again
            // and the toast is built.
            sHandler.post(() -> show(text));
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(sContext, text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void show(int resId) {
        if (sContext != null) {
            // getText resolves the string resource, and an unknown id throws
            // Resources.NotFoundException.
            show(sContext.getText(resId));
        }
    }
}
