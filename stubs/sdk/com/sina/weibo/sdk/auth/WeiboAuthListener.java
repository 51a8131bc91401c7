// Stand-in for the Weibo SDK (stubs/, see README): not the vendor's code.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/** Stand-in for the Weibo SDK's authorization listener. */
public interface WeiboAuthListener {
    /** values: uid, access_token, expires_in (read with {@link Oauth2AccessToken#parseAccessToken}). */
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
