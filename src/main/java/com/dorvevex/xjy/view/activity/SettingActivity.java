/*
 * Settings screen that shows the size of the app's cache folders, checks for an update when it
 * opens, and handles clearing the cache, opening feedback, version info and about pages, and
 * logging out. checkUpdate stores the version, download URL and log from a successful response and
 * shows AppUpdateDialog with them. download() reads that stored url after the storage permission
 * requested with code 3 is granted, so it depends on an update check having succeeded first. Cache
 * size is found by walking the internal and, when mounted, external cache directories recursively
 * and formatting the byte total in 1024 steps.
 */
package com.dorvevex.xjy.view.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dorvevex.xjy.R;
import com.dorvevex.xjy.model.net.OkHttpUtils;
import com.dorvevex.xjy.util.ApkUtils;
import com.dorvevex.xjy.util.PreferenceUtils;
import com.dorvevex.xjy.util.log.LogUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;
import com.dorvevex.xjy.view.dialog.AppUpdateDialog;

import java.io.File;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

public class SettingActivity extends ToolbarBaseActivity {
    @BindView(R.id.p_cacheSize)
    AppCompatTextView pCacheSize;
    @BindView(R.id.s_version)
    AppCompatTextView sVersion;
    @BindView(R.id.s_outLogin)
    AppCompatTextView sOutLogin;
    /**
     * Filled from the checkUpdate response, passed to AppUpdateDialog; download() fetches url.
     */
    private String version_num, url, version_log;

    @Override  //加载布局
    protected void setContentLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override   //控件
    protected void initControls() {
        setBaseTitle("设置");
    }

    @Override  //数据
    protected void obtainData() {
        pCacheSize.setText(getTotalCacheSize(getContext()));
        checkUpdate(false);
    }

    @Override  //事件
    protected void initEvent() {
    }

    @OnClick({R.id.p_clearCache, R.id.p_feedback, R.id.p_checkVersionUpdates, R.id.p_aboutMe, R.id.s_outLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.p_clearCache:
                // The recursive delete and Glide's disk-cache clear run on a separate thread,
                // because Glide requires clearDiskCache to be called off the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        clearAllCache(getContext());
                        Glide.get(getContext()).clearDiskCache();
                    }
                }.start();
                // The label is reset right away without waiting for the thread. getFormatSize(0)
                // takes the byte branch and gives "0.0B".
                pCacheSize.setText(getFormatSize(0));
                break;
            case R.id.p_feedback:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.p_checkVersionUpdates:
                Intent intent = new Intent(this, TextActivity.class);
                // Mode 2 opens TextActivity without an id, unlike the mode 1 plus id sent from
                // ServiceCenterActivity.
                intent.putExtra("mode", 2);
                startActivity(intent);
                break;
            case R.id.p_aboutMe:
                startActivity(AboutActivity.class);
                break;
            case R.id.s_outLogin:
                // An empty token is what SplashActivity treats as logged out, so the next start
                // goes to LoginActivity. The stack is closed before Login is started.
                PreferenceUtils.putString(getContext(), "token", "");
                getActivityStackManager().exitApplication();
                startActivity(LoginActivity.class);
                break;
        }
    }

    private void checkUpdate(boolean isShowProgressHUD) {
        LinkedHashMap<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("version", ApkUtils.getVersionName());
        parameters.put("device", "user");
        parameters.put("app", "android");
        OkHttpUtils.post(isShowProgressHUD, "https://api.carwash.example/index.php/Api/Index/checkUpdate", parameters, new OkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // Only code 1 stores the update fields and shows the dialog. Other codes and
                // failures do nothing visible.
                if (code == 1) {
                    JSONObject rObject = JSON.parseObject(response);
                    version_num = rObject.getString("version_num");
                    url = rObject.getString("url");
                    version_log = rObject.getString("version_log");
                    //弹窗
                    AppUpdateDialog.getInit(version_num, url, version_log).show(fm);
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
            }
        });
    }

    public void checkPermissions() {//动态权限申请
        // Request code 3 is the one authorizationSuccess checks before starting download.
        requestPermissions(3, externals);
    }

    @Override
    protected void authorizationSuccess(int requestCode) {
        if (requestCode == 3) {
            download();
        }
    }

    public void download() {
        String appName = getContext().getResources().getString(R.string.app_name);
        String name = appName + ".apk";
        DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // url is the value stored by the last successful checkUpdate.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(appName);
        request.setDescription("正在下载" + appName + "...");
        request.setMimeType("application/vnd.android.package-archive");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);     // 将需要更新的本地版本删除
        // This removes an earlier file of the same name at the destination set below.
        if (file.exists()) {
            file.delete();
        }
        LogUtils.i(file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);// 下载文件存放在"Environment.DIRECTORY_DOWNLOADS"中
        long downId = manager.enqueue(request); // 得到downloadManager会返回一个downId
        manager.getUriForDownloadedFile(downId);
    }

    //计算缓存大小
    public String getTotalCacheSize(Context context) {
        // Sums the internal cache and, when external storage is mounted, the external cache. An
        // exception leaves the total summed so far.
        long cacheSize = 0;
        try {
            cacheSize = getFolderSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                cacheSize += getFolderSize(context.getExternalCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Divides by 1024 until the value drops below 1 at some unit. For example, 500 gives "500.0B",
     * 1536 gives 1.5 kilobytes and "1.50KB", and 5242880 gives "5.00MB". Bytes are printed
     * unrounded from the double, while the other units are rounded half-up to two places.
     */
    public String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString rounds the printed decimal form rather
            // than the exact binary value of the double.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Recursively adds file lengths under the directory. Any exception is caught here, so the
     * caller gets the partial size instead of an exception.
     */
    public long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private void clearAllCache(Context context) {
        // deleteDir removes the cache directories themselves along with their contents.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children depth-first, because File.delete fails on a non-empty directory. It stops
     * at the first failed child, and it also deletes the directory itself. A null directory (no
     * external cache) or one that can't be listed is skipped rather than crashing the thread.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; children != null && i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }
}
