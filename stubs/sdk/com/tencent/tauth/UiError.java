// Stand-in for the QQ SDK (stubs/, see README): not the vendor's code.
package com.tencent.tauth;

/** Stand-in for the QQ SDK's error (code, message, detail). */
public class UiError {
    public final int errorCode;
    public final String errorMessage, errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
