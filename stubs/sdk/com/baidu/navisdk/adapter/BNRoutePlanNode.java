// Stand-in for the Baidu navigation SDK (stubs/, see README): not the vendor's code.
package com.baidu.navisdk.adapter;

import java.io.Serializable;

/** Stand-in for the Baidu navigation SDK's route node: a point (longitude first), its name, description and coordinate type. */
public class BNRoutePlanNode implements Serializable {
    private final double longitude, latitude;
    private final String name, description;
    private final int coType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, int coType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coType = coType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }
}
