package app.zenvolio;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import passport.request.BaseRequestBody;

/**
 * Wraps a {@code String} object into a simple HTTP request body.
 */
public final class StringRequestBody
    extends BaseRequestBody<String> {
    @Override
    public final RequestBody create() {
        // Each call builds a new body; an unparsable contentType gives a null media type, and
        // OkHttp then encodes the text as UTF-8.
        return RequestBody.create(MediaType.parse(contentType), body);
    }

    @Override
    public final String getContentType() {
        return contentType;
    }

}
