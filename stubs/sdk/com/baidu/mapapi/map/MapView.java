// Stand-in for the Baidu map SDK (stubs/, see README): not the vendor's code.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK's MapView: a plain FrameLayout; no map tiles are drawn. It holds a
 * {@link BaiduMap}, tells it once it has been laid out (map loaded), places the shown info window's
 * view over its position and hands a tap near a marker to the marker click listener.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private View infoView;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** Shows (or with null removes) the info window's view. */
    void setInfoWindow(InfoWindow window) {
        if (infoView != null) removeView(infoView);
        infoView = window == null ? null : window.view;
        if (infoView != null) {
            if (infoView.getParent() != null) ((FrameLayout) infoView.getParent()).removeView(infoView);
            addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.getInfoWindow();
        if (infoView != null && window != null) {
            // 信息窗口底边中点对准其坐标，再按 yOffset 上下偏移
            Point p = map.getProjection().toScreenLocation(window.position);
            int w = infoView.getMeasuredWidth(), h = infoView.getMeasuredHeight();
            int x = p.x - w / 2, y = p.y + window.yOffset - h;
            infoView.layout(x, y, x + w, y + h);
        }
        map.onLaidOut();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.onTap(event.getX(), event.getY(), 32 * getResources().getDisplayMetrics().density);
        }
        return true;
    }
}
