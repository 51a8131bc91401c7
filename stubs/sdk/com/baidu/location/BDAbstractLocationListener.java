// Stand-in for the Baidu location SDK (stubs/, see README): not the vendor's code.
package com.baidu.location;

/** Stand-in for the Baidu location SDK's listener: receives each fix {@link LocationClient} has. */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
