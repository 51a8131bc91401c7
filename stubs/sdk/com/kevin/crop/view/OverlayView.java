// Stand-in for the image crop library (stubs/, see README): not the vendor's code.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the kevin crop library's OverlayView: dims everything outside the crop frame (the
 * largest centred rectangle at the target aspect ratio) and draws the frame and, if asked, its grid.
 */
public class OverlayView extends View {
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG), linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean ovalDimmedLayer, showCropFrame = true, showCropGrid;
    private float targetAspectRatio;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x8c000000);
        linePaint.setColor(0xffffffff);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDimmedColor(int color) {
        dimPaint.setColor(color);
        invalidate();
    }

    public void setOvalDimmedLayer(boolean oval) {
        ovalDimmedLayer = oval;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        invalidate();
    }

    /** The crop frame in a width x height view: the largest centred rectangle of ratio (width / height); 0 = the whole view. */
    static RectF cropRect(int width, int height, float ratio) {
        float w = width, h = height;
        if (ratio > 0 && height > 0) {
            if (w / h > ratio) w = h * ratio;
            else h = w / ratio;
        }
        return new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = cropRect(getWidth(), getHeight(), targetAspectRatio);
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (ovalDimmedLayer) dim.addOval(rect, Path.Direction.CW);
        else dim.addRect(rect, Path.Direction.CW);
        canvas.drawPath(dim, dimPaint);
        if (showCropFrame) canvas.drawRect(rect, linePaint);
        if (showCropGrid) {
            for (int i = 1; i < 3; i++) {
                float x = rect.left + rect.width() * i / 3, y = rect.top + rect.height() * i / 3;
                canvas.drawLine(x, rect.top, x, rect.bottom, linePaint);
                canvas.drawLine(rect.left, y, rect.right, y, linePaint);
            }
        }
    }
}
