package com.velreren.net.adapter;

/**
 * The body of a POST: its content (a String for STRING_BODY and JSON_BODY, a Map for FORM_BODY,
 * a byte[] for BYTE_ARRAY_BODY, a multipart PostFileBody for POST_FILE_BODY), its content type and
 * charset.
 */
public class PostBody<T> {
    public enum BodyType {
        STRING_BODY,
        JSON_BODY,
        FORM_BODY,
        BYTE_ARRAY_BODY,
        POST_FILE_BODY
    }

    public final T content;
    public final String contentType;
    public final BodyType bodyType;
    public String charset = "UTF-8";

    public PostBody(T content, String contentType, BodyType bodyType) {
        this.content = content;
        this.contentType = contentType;
        this.bodyType = bodyType;
    }

    /** The content type with its charset, e.g. "application/json; charset=UTF-8"; null without a type. */
    public String getContentType() {
        if (contentType == null) {
            return null;
        }
        return charset == null ? contentType : contentType + "; charset=" + charset;
    }
}
