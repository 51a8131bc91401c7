/*
 * Handles two DownloadManager broadcasts. For a finished download, it looks the download up by id
 * through a cursor. It reads the status and the local file location, and passes the file to
 * ApkUtils.installApk only when the download succeeded and the path ends in .apk. For a click on
 * the download notification, it opens the system list of downloads.
 */
package com.dorvevex.xjy.view.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dorvevex.xjy.util.ApkUtils;

import java.io.File;

/**
 * 版本更新的下载广播（MainActivity 注册）：下载完成且是安装包时打开安装；点通知时打开系统下载列表。
 */
public class DownloadBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // The id is -1 when the extra is missing, which matches no download, so nothing is
            // installed.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // A null cursor ends the handling with nothing done.
            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
            if (cursor == null) {
                return;
            }
            try {
                // moveToFirst is false for an empty result. Failed, paused or running downloads
                // fail the status test and are ignored.
                if (cursor.moveToFirst()
                        && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    String path = localUri == null ? null : Uri.parse(localUri).getPath();
                    // The suffix test is case-sensitive, so a file named "APP.APK" is not
                    // installed.
                    if (path != null && path.endsWith(".apk")) {
                        ApkUtils.installApk(context, new File(path));
                    }
                }
            } finally {
                // The finally block closes the cursor even if reading a column or the install
                // throws.
                cursor.close();
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            Intent downloads = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
            downloads.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(downloads);
        }
    }
}
