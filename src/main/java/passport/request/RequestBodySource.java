/*
 * Lets callers set a content type and charset, read them combined, and create an OkHttp
 * RequestBody.
 */
package passport.request;

import okhttp3.RequestBody;

public interface RequestBodySource {
    void setContentType(String contentType);

    void setCharset(String charset);

    String getContentType();

    RequestBody create();
}
