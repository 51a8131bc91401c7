// Stand-in for the Weibo SDK (stubs/, see README): not the vendor's code.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/** Stand-in for the Weibo SDK's access token: a uid and its token. */
public class Oauth2AccessToken {
    private final String uid, token;

    private Oauth2AccessToken(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        return values == null ? null : new Oauth2AccessToken(values.getString("uid", ""), values.getString("access_token", ""));
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
