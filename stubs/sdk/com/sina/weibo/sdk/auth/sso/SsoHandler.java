// Stand-in for the Weibo SDK (stubs/, see README): not the vendor's code.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's sign-in handler. No Weibo app is here: authorize completes at once
 * for one local identity ({@link #LOCAL_UID} with {@link #LOCAL_ACCESS_TOKEN}), so nothing comes
 * back through onActivityResult.
 */
public class SsoHandler {
    public static final String LOCAL_UID = "weibo_local_uid";
    public static final String LOCAL_ACCESS_TOKEN = "weibo_local_access_token";

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("uid", LOCAL_UID);
        values.putString("access_token", LOCAL_ACCESS_TOKEN);
        values.putString("expires_in", "157679999");
        listener.onComplete(values);
    }

    /** Nothing is pending: no result belongs to this handler. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
