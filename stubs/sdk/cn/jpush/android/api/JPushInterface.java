// Stand-in for the JPush push SDK (stubs/, see README): not the vendor's code.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's entry point. There is no push service here: init, setDebugMode and
 * setAlias do nothing the app can see, and there is no registration id (""). The ACTION_* names
 * are the broadcasts the push service sends (a run plays the service by sending them with the
 * EXTRA_* extras).
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** callback: the alias result listener (none is used). */
    public static void setAlias(Context context, String alias, Object callback) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
