/*
 * Callback that receives bytes so far, total length and a completion flag.
 */
package com.dorvevex.xjy.model.net;

public interface ProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean done);
}
