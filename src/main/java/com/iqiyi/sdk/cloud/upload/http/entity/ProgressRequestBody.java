/*
 * Wraps another OkHttp request body and reports upload progress while it is written: writeTo
 * pushes the wrapped body through a counting sink that calls the listener after each chunk.
 */
package com.iqiyi.sdk.cloud.upload.http.entity;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/** A request body that tells its listener how much of the wrapped body has been written. */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final ProgressResponseListener listener;

    public ProgressRequestBody(RequestBody body, ProgressResponseListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; if the length is unknown (-1), written never equals total, so
        // done stays false.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // A running sum over the chunks; a 10000-byte body sent as 8192 then 1808 bytes
                // reports 8192 and then 10000, with done true only on the last call.
                written += byteCount;
                if (listener != null) {
                    listener.onResponseProgress(written, total, written == total);
                }
            }
        };
        BufferedSink bufferedSink = Okio.buffer(counting);
        body.writeTo(bufferedSink);
        // Without this flush the last buffered bytes, and with them the final progress call, would
        // not reach the counting sink.
        bufferedSink.flush();
    }
}
