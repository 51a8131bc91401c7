// Stand-in for the Baidu location SDK (stubs/, see README): not the vendor's code.
package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocation: one fix (latitude, longitude, accuracy radius in metres). */
public class BDLocation {
    private final double latitude, longitude;
    private final float radius;

    public BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
