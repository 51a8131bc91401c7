// Stand-in for the image crop library (stubs/, see README): not the vendor's code.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Stand-in for the kevin crop library's GestureCropImageView: shows the loaded picture scaled to
 * just cover the crop frame, centred; no gestures move it, so {@link #cropImage()} gives the
 * centre crop at the target aspect ratio (0: the picture's own), scaled down to fit the max
 * result size when one is set.
 */
public class GestureCropImageView extends TransformImageView {
    OverlayView overlay;
    private boolean scaleEnabled = true, rotateEnabled = true;
    private float targetAspectRatio;
    private int maxResultImageSizeX, maxResultImageSizeY;

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        if (overlay != null) overlay.setTargetAspectRatio(getTargetAspectRatio());
        setImageToWrapCropBounds();
    }

    /** The ratio (width / height) a crop gets: the target, or the picture's own when none is set. */
    public float getTargetAspectRatio() {
        if (targetAspectRatio > 0 || bitmap == null) return targetAspectRatio;
        return (float) bitmap.getWidth() / bitmap.getHeight();
    }

    public void setMaxResultImageSizeX(int size) {
        maxResultImageSizeX = size;
    }

    public void setMaxResultImageSizeY(int size) {
        maxResultImageSizeY = size;
    }

    /** Scales and centres the picture so it just covers the crop frame. */
    public void setImageToWrapCropBounds() {
        if (bitmap == null || getWidth() == 0) return;
        RectF frame = OverlayView.cropRect(getWidth(), getHeight(), getTargetAspectRatio());
        float s = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(s, s);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * s / 2, frame.centerY() - bitmap.getHeight() * s / 2);
        setImageMatrix(matrix);
    }

    @Override
    protected void onBitmapLoaded() {
        if (overlay != null) overlay.setTargetAspectRatio(getTargetAspectRatio());
        setImageToWrapCropBounds();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setImageToWrapCropBounds();
    }

    /** The crop as a new bitmap, or null when no picture is loaded. */
    public Bitmap cropImage() {
        if (bitmap == null) return null;
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        float ratio = getTargetAspectRatio();
        int cw = bw, ch = bh;
        if ((float) bw / bh > ratio) cw = Math.max(1, Math.round(bh * ratio));
        else ch = Math.max(1, Math.round(bw / ratio));
        Bitmap crop = Bitmap.createBitmap(bitmap, (bw - cw) / 2, (bh - ch) / 2, cw, ch);
        if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0 && (cw > maxResultImageSizeX || ch > maxResultImageSizeY)) {
            float s = Math.min((float) maxResultImageSizeX / cw, (float) maxResultImageSizeY / ch);
            Bitmap scaled = Bitmap.createScaledBitmap(crop, Math.max(1, Math.round(cw * s)), Math.max(1, Math.round(ch * s)), true);
            if (scaled != crop && crop != bitmap) crop.recycle();
            crop = scaled;
        }
        // 裁剪结果须是独立的位图：调用方保存后会回收它
        return crop == bitmap ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : crop;
    }
}
