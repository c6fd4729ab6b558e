/*
 * Wraps a byte array as an OkHttp RequestBody whose media type is the given content-type prefix
 * followed by the given charset.
 */
package passport.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class ByteArrayRequestBody extends BaseRequestBody<byte[]> {

    public ByteArrayRequestBody(String contentType, String charset, byte[] body) {
        this.body = body;
        setContentType(contentType);
        setCharset(charset);
    }

    @Override
    public RequestBody create() {
        return RequestBody.create(MediaType.parse(getContentType()), body);
    }
}
