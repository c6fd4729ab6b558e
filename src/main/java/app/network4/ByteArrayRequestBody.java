/*
 * Wraps a raw byte array as a request body source whose content type is fixed to form-urlencoded
 * UTF-8. The setters ignore their arguments, so create always builds an OkHttp body with that
 * fixed type.
 */
package app.network4;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import passport.request.RequestBodySource;

public final class ByteArrayRequestBody implements RequestBodySource {

    /**
     * Held as passed in, without a copy; later changes to the caller's array reach the body.
     */
    public final byte[] body;

    public ByteArrayRequestBody(byte[] body) {
        this.body = body;
    }

    @Override
    public final void setContentType(String str) {

    }

    @Override
    public final void setCharset(String str) {

    }

    @Override
    public final RequestBody create() {
        // The media type always comes from getContentType, so setContentType calls made earlier
        // have no effect here.
        return RequestBody.create(MediaType.parse(getContentType()), this.body);
    }

    @Override
    public final String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

}
