// Stand-in for the Baidu map SDK (stubs/, see README): not the vendor's code.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's Projection: Web Mercator around the map status's centre (256 px world at zoom 0). */
public class Projection {
    private final MapStatus status;
    private final int width, height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = 256 * Math.pow(2, status.zoom);
        double x = (x(latLng) - x(status.target)) * size, y = (y(latLng) - y(status.target)) * size;
        return new Point((int) Math.round(width / 2.0 + x), (int) Math.round(height / 2.0 + y));
    }

    private static double x(LatLng ll) {
        return (ll.longitude + 180) / 360;
    }

    private static double y(LatLng ll) {
        double lat = Math.toRadians(ll.latitude);
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }
}
