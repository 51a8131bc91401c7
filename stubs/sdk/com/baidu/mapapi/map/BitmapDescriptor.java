// Stand-in for the Baidu map SDK (stubs/, see README): not the vendor's code.
package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's BitmapDescriptor: names a marker icon by its drawable resource. */
public class BitmapDescriptor {
    final int resourceId;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        recycled = true;
    }
}
