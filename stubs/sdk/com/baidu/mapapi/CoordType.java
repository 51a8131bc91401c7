// Stand-in for the Baidu map SDK (stubs/, see README): not the vendor's code.
package com.baidu.mapapi;

/** Stand-in for the Baidu map SDK's coordinate systems (BD09LL: Baidu's latitude/longitude). */
public enum CoordType {
    BD09LL
}
