/*
 * Static helper that pairs an OkHttp RequestBody with a ProgressListener by wrapping both in a
 * ProgressRequestBody.
 */
package com.dorvevex.xjy.model.net;

import okhttp3.RequestBody;

public class ProgressHelper {

    public static ProgressRequestBody addProgressRequestListener(RequestBody requestBody, ProgressListener progressListener) {
        // 包装完成的BODY
        return new ProgressRequestBody(requestBody, progressListener);
    }
}
