/*
 * Wraps every screen's layout in a shared title bar frame by overriding setContentView, so a
 * subclass's setContentLayout ends up inflating its page into that frame's content area. onCreate
 * registers the screen with ActivityStackManager, and onDestroy closes the dialog, unbinds the
 * views and unregisters the screen. Permission requests share two pieces of state, the asking flag
 * and the waitingRequests queue. Together they make sure only one system request is open at a
 * time, and that queued requests run in order once the open one is answered.
 */
package com.dorvevex.xjy.view.activity.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: puts a title bar (back icon, title, right-hand text button) above the
 * screen's own layout, binds its views, runs setContentLayout → bind → initControls → obtainData →
 * initEvent, and offers a progress dialog, runtime permission requests and the activity stack.
 */
public abstract class ToolbarBaseActivity extends AbstractActivity {
    /**
     * 权限组，requestPermissions的参数
     */
    protected final String[] cameras = {Manifest.permission.CAMERA};
    protected final String[] externals = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    protected final String[] locations = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    protected final String[] phoneStates = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Set in onCreate before setContentLayout, so subclasses can use it from initControls onward.
     */
    protected FragmentManager fm;
    private Unbinder unbinder;
    private View titleView;
    private AppCompatImageView titleLeftImg;
    private AppCompatTextView titleTv;
    private AppCompatTextView titleRightTv;
    private ProgressDialog progressDialog;
    /**
     * Android shows one permission request at a time: while one is shown, later ones wait here
     */
    private final List<Runnable> waitingRequests = new ArrayList<>();
    /**
     * True from the system request until onRequestPermissionsResult; while it is true,
     * requestPermissions queues the call instead of asking.
     */
    private boolean asking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm = getSupportFragmentManager();
        // Added before the layout is built, so currentActivity already returns this screen while
        // it initialises.
        getActivityStackManager().addActivity(this);
        setContentLayout();
        // Binding has to follow setContentLayout, because the page views exist only once
        // setContentView has inflated them into the frame; initControls, obtainData and initEvent
        // can all use the bound fields.
        unbinder = ButterKnife.bind(this);
        initControls();
        obtainData();
        initEvent();
    }

    /**
     * 页面布局放在标题栏下面
     */
    @Override
    public void setContentView(int layoutResID) {
        // The frame layout is what gets set as the content; the requested layoutResID is inflated
        // into tb_content further down.
        super.setContentView(R.layout.activity_toolbar_base);
        titleView = findViewById(R.id.tb_titleRl);
        titleLeftImg = findViewById(R.id.tb_left);
        titleTv = findViewById(R.id.tb_title);
        titleRightTv = findViewById(R.id.tb_rightTv);
        // The right-hand button stays hidden until setBaseTitleRightTV is given non-empty text.
        titleRightTv.setVisibility(View.GONE);
        // The back icon closes the screen unless a screen sets its own listener.
        titleLeftImg.setOnClickListener(v -> finish());
        // With attach set to true, the page becomes a child of tb_content, so the title bar stays
        // above it.
        LayoutInflater.from(this).inflate(layoutResID, findViewById(R.id.tb_content), true);
    }

    /**
     * 隐藏标题栏
     */
    protected void goneVisTitleView() {
        titleView.setVisibility(View.GONE);
    }

    protected void setBaseTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * 右侧文字按钮，空文字时隐藏
     */
    protected void setBaseTitleRightTV(String text) {
        titleRightTv.setText(text);
        titleRightTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    protected AppCompatTextView getBaseTitleRightTV() {
        return titleRightTv;
    }

    protected AppCompatImageView getBaseTitleLeftImg() {
        return titleLeftImg;
    }

    public Context getContext() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected ActivityStackManager getActivityStackManager() {
        return ActivityStackManager.getInstance();
    }

    /**
     * 显示进度框；已显示时只更新文字
     *
     * @param message    提示文字
     * @param cancelable 返回键可否取消
     * @param dim        背景是否变暗
     */
    public void showProgress(String message, boolean cancelable, boolean dim) {
        // A finishing screen gets no dialog at all.
        if (isFinishing()) {
            return;
        }
        // One dialog is created lazily and reused; later calls only change its message, its
        // cancelable flag and its dim level.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        if (progressDialog.getWindow() != null) {
            // dim true darkens the background to half, false leaves it undimmed.
            progressDialog.getWindow().setDimAmount(dim ? 0.5f : 0f);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 未授予的权限，全部已授予时为null
     */
    protected List<String> getDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Callers get null rather than an empty list, so they must check for null;
        // requestPermissions takes null to mean everything is granted.
        return denied.isEmpty() ? null : denied;
    }

    /**
     * 申请权限：已全部授予时直接回调authorizationSuccess，否则向系统申请缺少的权限；正在申请另一组时排队，
     * 那一组有了答复再按顺序申请
     */
    protected void requestPermissions(int requestCode, String[] permissions) {
        // Example: the camera is requested while a location request is open, so the camera call is
        // queued. When the location request is answered, the queued call checks again, and if the
        // camera was granted in the meantime it goes straight to authorizationSuccess.
        List<String> denied = getDeniedPermissions(permissions);
        if (denied == null) {
            authorizationSuccess(requestCode);
        } else if (asking) {
            // The missing permissions are checked again when the queued call runs, not now.
            waitingRequests.add(() -> requestPermissions(requestCode, permissions));
        } else {
            asking = true;
            // Only the missing permissions are asked for; requestCode comes back in
            // onRequestPermissionsResult to tell requests apart.
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 权限全部授予后回调
     */
    protected void authorizationSuccess(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // asking is cleared before reporting, so an authorizationSuccess that calls
        // requestPermissions again is asked at once instead of queued.
        asking = false;
        reportPermissions(requestCode, grantResults);
        // Queued calls run until one of them opens a new system request and sets asking again.
        // Calls whose permissions are all granted report success and the loop goes on; whatever is
        // still queued waits for the next result.
        while (!asking && !waitingRequests.isEmpty()) {
            waitingRequests.remove(0).run();
        }
    }

    private void reportPermissions(int requestCode, int[] grantResults) {
        // An empty result means the request was interrupted; nothing is reported then.
        if (grantResults.length == 0) {
            return;
        }
        // A single denied permission gives one toast and no success callback; authorizationSuccess
        // runs only when every result is granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show("权限被拒绝，无法使用该功能");
                return;
            }
        }
        authorizationSuccess(requestCode);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first, so none stays shown over a screen being destroyed.
        dismissProgress();
        super.onDestroy();
        // The null check together with resetting the field means unbind runs at most once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Removed last, so currentActivity stops returning this screen only once its teardown is
        // done.
        getActivityStackManager().removeActivity(this);
    }
}
