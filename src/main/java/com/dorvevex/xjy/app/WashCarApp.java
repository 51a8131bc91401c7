/*
 * Application subclass that sets up the app-wide SDKs once per process and keeps static handles
 * that other code reads. onCreate stores the instance and a registered WeChat API object in static
 * fields, sets up the toast and log helpers, starts JPush push delivery and initialises the Baidu
 * map SDK. sHA1 formats the signing certificate's SHA-1 fingerprint.
 */
package com.dorvevex.xjy.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.util.log.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class WashCarApp extends Application {
    private static WashCarApp mApplication;
    public static IWXAPI wxApi;

    /**
     * Returns null until onCreate has run, since mApplication is only assigned there.
     */
    public static WashCarApp getApplication() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so anything started by the initialisers below can already reach the
        // instance through getApplication.
        mApplication = this;
        // Created with signature checking on and registered with the same app id resource;
        // registration makes the handle usable for WeChat calls.
        wxApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.weixin_app_id), true);
        wxApi.registerApp(getResources().getString(R.string.weixin_app_id));
        ToastUtils.init(this);
        LogUtils.init(true);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Uses this device's JPush registration ID as its alias, after init has been called on the
        // line above.
        JPushInterface.setAlias(this, JPushInterface.getRegistrationID(this), null);

        SDKInitializer.initialize(this);
        // The map SDK is initialised before the coordinate type is set; BD09LL selects Baidu's
        // latitude/longitude system for coordinates exchanged with the SDK.
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /**
     * Hashes the first signing certificate with SHA-1 and renders it as colon-separated uppercase
     * hex pairs, e.g. bytes 0x0A, 0xFF become "0A:FF"; a 20-byte digest gives a 59-character
     * string. Returns null if the package lookup or the digest algorithm fails.
     */
    public String sHA1(final Context context) {
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            final byte[] cert = info.signatures[0].toByteArray();
            final byte[] publicKey = MessageDigest.getInstance("SHA1").digest(cert);
            final StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                final String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                // toHexString drops the leading zero for values below 0x10, so pad to keep every
                // byte two characters wide.
                if (appendString.length() == 1) hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            final String result = hexString.toString();
            // Strips the colon appended after the last byte.
            return result.substring(0, result.length() - 1);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
