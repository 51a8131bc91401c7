/*
 * Wraps a RequestBody so that writing it reports cumulative progress: content type and length come
 * from the wrapped body, and the bytes pass through a counting sink.
 */
package com.dorvevex.xjy.model.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 包装一个请求体，写出时把已写字节数报给 ProgressListener（在上传线程上）。
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        // Can be -1 when the wrapped body's length is unknown; the count then never equals it, so
        // done is never reported as true.
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before any bytes are sent, so every callback compares against the same total.
        final long contentLength = contentLength();
        // The counter lives in this anonymous sink, so each writeTo call, such as a retry, starts
        // again from zero.
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            long bytesWritten = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Forwarded first, so a failed write throws before its bytes are counted.
                super.write(source, byteCount);
                bytesWritten += byteCount;
                if (progressListener != null) {
                    // Example: length 1000 written in chunks of 600 and 400 reports (600, 1000,
                    // false) and then (1000, 1000, true).
                    progressListener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            }
        });
        requestBody.writeTo(bufferedSink);
        // Flushing pushes the bytes still held in the wrapping buffer; without it the tail of the
        // body would not reach sink and the final progress report would not fire.
        bufferedSink.flush();
    }
}
