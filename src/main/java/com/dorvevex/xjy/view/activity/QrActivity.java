/*
 * Scans a QR code and returns the decoded text to the caller as the "result" extra with RESULT_OK.
 * The title comes from the "title" extra and falls back to a default when it is empty. The camera
 * preview and recognition start in onStart and stop in onStop, and the scanner is released in
 * onDestroy. Choosing manual entry opens InputNumberActivity and closes this screen without
 * setting a result. The flashlight button toggles the torch, and the button's selected state
 * records whether it is on.
 */
package com.dorvevex.xjy.view.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dorvevex.xjy.R;
import com.dorvevex.xjy.util.StringUtils;
import com.dorvevex.xjy.util.ToastUtils;
import com.dorvevex.xjy.util.log.LogUtils;
import com.dorvevex.xjy.view.activity.base.ToolbarBaseActivity;

/**
 * 二维码扫描
 */
public class QrActivity extends ToolbarBaseActivity {
    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    @BindView(R.id.open_flashlight)
    AppCompatTextView openFlashlight;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_qr);
    }

    @Override
    protected void initControls() {
        String title = getIntent().getStringExtra("title");
        // A null or empty title falls back to the default scan title.
        setBaseTitle(StringUtils.isEmpty(title) ? "扫码" : title);
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void initEvent() {
        mZXingView.setDelegate(new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                LogUtils.i("扫描结果为：" + result);
                // An empty decode restarts recognition and keeps the screen open, so the user can
                // simply rescan.
                if (result == null || result.equals("")) {
                    mZXingView.startSpot();
                    ToastUtils.show("无法扫描二维码");
                } else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("result", result);
                    // Callers check RESULT_OK before reading the "result" extra.
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                ToastUtils.show("打开相机出错");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        // startCamera only shows the preview; this call is what begins recognition.
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    @OnClick({R.id.open_inputNumber, R.id.open_flashlight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_inputNumber:
                // No setResult is made here, so a caller waiting for a scan receives Android's
                // default RESULT_CANCELED.
                startActivity(InputNumberActivity.class);
                finish();
                break;
            case R.id.open_flashlight:
                // Selected means the torch is on: a selected button closes the flashlight and an
                // unselected one opens it, then the state is flipped.
                boolean selected = openFlashlight.isSelected();
                if (selected) {
                    mZXingView.closeFlashlight();
                } else {
                    mZXingView.openFlashlight();
                }
                openFlashlight.setSelected(!selected);
                break;
        }
    }
}
