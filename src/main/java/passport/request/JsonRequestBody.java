/*
 * Wraps a JSON string as an OkHttp RequestBody sent with content type application/json;
 * charset=UTF-8.
 */
package passport.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class JsonRequestBody extends BaseRequestBody<String> {
    public JsonRequestBody(String json) {
        this.body = json;
        contentType = "application/json; charset=";
        charset = "UTF-8";
    }

    @Override
    public RequestBody create() {
        return RequestBody.create(MediaType.parse(getContentType()), body);
    }
}
