// Stand-in for the Weibo SDK (stubs/, see README): not the vendor's code.
package com.sina.weibo.sdk.exception;

/** Stand-in for the Weibo SDK's exception. */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
