/*
 * A response body with no content: no media type, zero length and a null source, used by
 * RetryInterceptor for synthetic responses.
 */
package app.http2;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public final class EmptyResponseBody extends ResponseBody {
    @Override
    public MediaType contentType() {
        return null;
    }

    @Override
    public long contentLength() {
        return 0;
    }

    @Override
    public BufferedSource source() {
        return null;
    }
}
