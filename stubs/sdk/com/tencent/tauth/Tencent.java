// Stand-in for the QQ SDK (stubs/, see README): not the vendor's code.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK. No QQ app is here: login completes at once for one local identity
 * ({@link #LOCAL_OPENID} with {@link #LOCAL_ACCESS_TOKEN}), and a share reports done at once, so
 * nothing is ever left to come back through onActivityResult.
 */
public class Tencent {
    public static final String LOCAL_OPENID = "qq_local_openid";
    public static final String LOCAL_ACCESS_TOKEN = "qq_local_access_token";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Answers onComplete with {"ret":0,"openid":..,"access_token":..,"expires_in":..}. */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onComplete(json("openid", LOCAL_OPENID, "access_token", LOCAL_ACCESS_TOKEN, "expires_in", "7776000"));
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(json());
    }

    /** Nothing is pending, so no result belongs to this SDK. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    private static JSONObject json(String... pairs) {
        JSONObject o = new JSONObject();
        try {
            o.put("ret", 0);
            for (int i = 0; i + 1 < pairs.length; i += 2) o.put(pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }
}
