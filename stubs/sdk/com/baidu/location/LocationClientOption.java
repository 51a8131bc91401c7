// Stand-in for the Baidu location SDK (stubs/, see README): not the vendor's code.
package com.baidu.location;

/** Stand-in for the Baidu location SDK's LocationClientOption: GPS use, coordinate type and the scan span (ms). */
public class LocationClientOption {
    boolean openGps;
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; 0 gives one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
