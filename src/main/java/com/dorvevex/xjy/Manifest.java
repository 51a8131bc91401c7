/*
 * Exposes the app's custom JPush message permission name as a compile-time constant.
 */
package com.dorvevex.xjy;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dorvevex.xjy.permission.JPUSH_MESSAGE";
    }
}
