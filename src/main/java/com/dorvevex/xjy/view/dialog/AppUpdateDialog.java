/*
 * Shows an update prompt whose title and body come from the version and log given to getInit, and
 * on confirm hands the APK URL to the system DownloadManager before closing. getInit packs the
 * three strings into the fragment arguments. initData reads them back into the arguments field,
 * which download later uses for the URL, so download depends on initData having run first. The
 * dialog is centered, uses a scale style and is 90% of the screen width.
 */
package com.dorvevex.xjy.view.dialog;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.StatusBarUtils;
import com.dorvevex.xjy.view.dialog.base.BaseDialog;

import java.io.File;

public class AppUpdateDialog extends BaseDialog {

    /**
     * Use this factory rather than the constructor: it stores the values under the keys that
     * initData and download read back, and without arguments getArguments would return null and
     * initData would fail.
     */
    public static AppUpdateDialog getInit(String versions, String url, String log) {
        Bundle bundle = new Bundle();
        bundle.putString("version_num", versions);
        bundle.putString("url", url);
        bundle.putString("log", log);
        AppUpdateDialog info = new AppUpdateDialog();
        info.setArguments(bundle);
        return info;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_app_update;
    }


    private AppCompatImageView au_close;
    private AppCompatTextView au_title;
    private AppCompatTextView au_content;
    private AppCompatTextView au_sure;

    @Override
    protected int getDialogWidth() {
        // The cast truncates, so a 1080 px wide screen gives (int)(1080 * 0.90) = 972 px.
        return (int) (StatusBarUtils.getScreenWidth(getContext()) * 0.90);
    }

    @Override
    public void initView(View v) {
        au_close = v.findViewById(R.id.au_close);
        au_title = v.findViewById(R.id.au_title);
        au_content = v.findViewById(R.id.au_content);
        au_sure = v.findViewById(R.id.au_sure);
    }

    /**
     * Kept from initData so that download can still read the URL when the button is pressed.
     */
    private Bundle arguments;

    @Override
    public void initData() {
        arguments = getArguments();
        String version = arguments.getString("version_num");
        String log = arguments.getString("log");
        au_title.setText("升级到" + version + "新版本");
        au_content.setText(log);

    }

    @Override
    public void initEvent() {
        au_close.setOnClickListener(view -> {
            dismiss();
        });
        // The download is enqueued before dismiss, so it uses the dialog's context while it is
        // still shown.
        au_sure.setOnClickListener(view -> {
            download();
            dismiss();
        });
    }

    public void download() {


        // The app name is used both as the notification title and as the file name base, so an app
        // name N downloads to N.apk.
        String title = getContext().getResources().getString(R.string.app_name);//Notification标题
        String fileName = title + ".apk";//文件名
        String url = arguments.getString("url");//下载地址
        DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);//获取DownloadManager
        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));//创建请求

        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//设置Notification的显示
        downloadRequest.setTitle(title);//Notification的标题
        downloadRequest.setDescription("正在下载" + title + "...");//Notification的文字描述
        downloadRequest.setMimeType("application/vnd.android.package-archive");//MimeType，如果下载的文件为APK，此值不能缺少！！！！！
        // Any earlier file with the same name in the app's own Downloads folder is deleted first,
        // so the new download gets that fixed name instead of colliding with the old file.
        File downloadFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);//下载之前删除之前的文件
        if (downloadFile.exists()) downloadFile.delete();
        downloadRequest.setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, fileName);//申请的存储路径,同时把文件名提供出去
        // The id from enqueue identifies this download in the system service, which carries on
        // after the dialog has closed.
        long downloadId = manager.enqueue(downloadRequest);//指定为唯一标识
        manager.getUriForDownloadedFile(downloadId);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.ScaleDialogStyle;
    }

    @Override
    protected int getDialogGravity() {
        return Gravity.CENTER;
    }
}
