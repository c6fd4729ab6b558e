/*
 * Wraps an already encoded form string as an OkHttp RequestBody with content type
 * application/x-www-form-urlencoded; charset=UTF-8.
 */
package passport.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class FormStringRequestBody extends BaseRequestBody<String> {

    public FormStringRequestBody(String content) {
        this.body = content;
        contentType = "application/x-www-form-urlencoded; charset=";
        charset = "UTF-8";
    }

    @Override
    public RequestBody create() {
        return RequestBody.create(MediaType.parse(getContentType()), body);
    }
}
