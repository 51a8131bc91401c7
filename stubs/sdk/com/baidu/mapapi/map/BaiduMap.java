// Stand-in for the Baidu map SDK (stubs/, see README): not the vendor's code.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: keeps the markers, the map status, the shown info
 * window, the my-location layer's data and the listeners, and calls them as the map would.
 */
public class BaiduMap {
    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    // 百度地图默认以北京为中心
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12);
    private InfoWindow infoWindow;
    private boolean loaded, myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private OnMapLoadedCallback loadedCallback;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Called once the map view has been laid out, if it is already loaded. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded && callback != null) callback.onMapLoaded();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        return new Projection(status, mapView.getWidth(), mapView.getHeight());
    }

    /** Adds a marker and returns it. */
    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** Moves the map at once to the update's target and zoom (the animation is not drawn). */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus s = update.status;
        status = new MapStatus(s.target != null ? s.target : status.target, s.zoom > 0 ? s.zoom : status.zoom);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
        mapView.requestLayout();
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        mapView.setInfoWindow(window);
    }

    public void hideInfoWindow() {
        infoWindow = null;
        mapView.setInfoWindow(null);
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    void remove(Marker marker) {
        markers.remove(marker);
    }

    void clear() {
        markers.clear();
        hideInfoWindow();
    }

    void onLaidOut() {
        if (!loaded) {
            loaded = true;
            if (loadedCallback != null) loadedCallback.onMapLoaded();
        }
    }

    /** A tap on the map: the nearest marker within radius pixels is clicked. */
    void onTap(float x, float y, float radius) {
        Projection projection = getProjection();
        Marker hit = null;
        double best = radius;
        for (Marker marker : markers) {
            Point p = marker.fixedScreenPosition != null ? marker.fixedScreenPosition : projection.toScreenLocation(marker.getPosition());
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= best) {
                best = d;
                hit = marker;
            }
        }
        if (hit != null && markerClickListener != null) markerClickListener.onMarkerClick(hit);
    }
}
