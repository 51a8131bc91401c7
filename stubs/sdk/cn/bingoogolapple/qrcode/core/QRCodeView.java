// Stand-in for the QR scanner library (stubs/, see README): not the vendor's code.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the BGAQRCode scanner view: a plain view with no camera, so no frame ever arrives.
 * It records the camera, recognition, scan-frame and flashlight state the activity asks for, and
 * keeps the {@link Delegate} so a run can play the camera by calling it.
 */
public class QRCodeView extends FrameLayout {
    private Delegate delegate;
    private boolean cameraOpened, spotting, flashlightOpened;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    /** 打开摄像头预览（不识别） */
    public void startCamera() {
        cameraOpened = true;
    }

    /** 关闭预览，停止识别并隐藏扫描框 */
    public void stopCamera() {
        cameraOpened = spotting = flashlightOpened = false;
    }

    /** 开始识别 */
    public void startSpot() {
        cameraOpened = spotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void openFlashlight() {
        flashlightOpened = true;
    }

    public void closeFlashlight() {
        flashlightOpened = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public boolean isCameraOpened() {
        return cameraOpened;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public boolean isFlashlightOpened() {
        return flashlightOpened;
    }
}
