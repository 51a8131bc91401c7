// Stand-in for the image crop library (stubs/, see README): not the vendor's code.
package com.kevin.crop.util;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for the kevin crop library's bitmap helpers: quiet close. */
public class BitmapLoadUtils {
    public static void close(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
            // 关闭失败无需处理
        }
    }
}
