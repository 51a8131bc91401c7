/*
 * Reads this app's versionName through the application instance and hands an apk file to the
 * system package installer with an ACTION_VIEW intent. The two methods share no state. installApk
 * picks a content uri or a plain file uri by SDK level before it starts the installer.
 */
package com.dorvevex.xjy.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.dorvevex.xjy.app.WashCarApp;

import java.io.File;

/**
 * 本应用版本号与安装包安装。
 */
public class ApkUtils {

    /** 本应用的 versionName，取不到时为 "" */
    public static String getVersionName() {
        Context context = WashCarApp.getApplication();
        try {
            // Flag 0 asks for no extra package details, because only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 打开系统安装器安装 apk；7.0 以上经本应用的 FileProvider（authority 为 包名.FileProvider）授权读取。
     */
    public static void installApk(Context context, File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context, such as the application, start the installer. The
        // read grant lets the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
