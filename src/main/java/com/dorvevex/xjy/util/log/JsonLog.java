/*
 * Writes a message to logcat at info level between two LUtil separator lines, marking each of its
 * original lines with a bar and pointer and splitting the text into 3999-character pieces.
 */
package com.dorvevex.xjy.util.log;

import android.util.Log;

public class JsonLog {
  public static void printJson(String tag, String msg, String headString) {
    LUtil.printLine(tag, true);
    msg = " ☞ "+msg.replaceAll("\n", "\n║ "+"☞ ");
    int maxLogSize = 3999;
    // For example, 8000 characters give 2 full segments (0 to 3999 and 3999 to 7998), and the last
    // 2 characters are printed after the loop.
    int segments = msg.length() / maxLogSize;
    Log.i(tag, "║"+headString+"\n");
    // logcat truncates long lines, so print the message in chunks
    if (segments > 0) {
      int i = 0;
      int start = 0;
      int end = 0;
      for (i = 0; i < segments; i++) {
        end = start+maxLogSize;
        Log.i(tag, "║"+msg.substring(start, end));
        start = end;
      }
      Log.i(tag, "║"+msg.substring(start, msg.length()));
    } else {
      Log.i(tag, "║"+msg);
    }

    LUtil.printLine(tag, false);
  }
}
