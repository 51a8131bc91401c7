/*
 * Subclasses the JPush message receiver without overriding anything, so the library's default
 * handling applies.
 */
package com.dorvevex.xjy.jiguang;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

}
