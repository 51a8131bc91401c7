// Stand-in for the Baidu map SDK (stubs/, see README): not the vendor's code.
package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK's initializer: there is no engine to start; it keeps the coordinate type. */
public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
