/*
 * Holds a request body together with a content-type prefix and a charset, which getContentType
 * joins, e.g. application/x-www-form-urlencoded; charset= plus UTF-8.
 */
package passport.request;

/**
 * new RequestBody of different Type
 */
public abstract class BaseRequestBody<T> implements RequestBodySource {
    public T body = null;
    /**
     * The prefix must end with charset= because getContentType appends the charset directly after
     * it.
     */
    public String contentType = "application/x-www-form-urlencoded; charset="; // default
    public String charset = "UTF-8"; // default


    @Override
    public final void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public final void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public String getContentType() {
        return contentType + charset;
    }

}
