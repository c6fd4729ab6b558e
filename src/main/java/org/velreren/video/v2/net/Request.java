/*
 * Holds request values copied from a mutable RequestBuilder, whose setBody sets the charset to
 * utf-8 and adds the matching header.
 */
package org.velreren.video.v2.net;

import androidx.annotation.Nullable;

import java.util.HashMap;

public final class Request<T> {

    public final String url;
    public final METHOD method;
    public final HashMap headers;
    @Nullable
    public final String body;
    public final String contentType;
    public final String charset;

    public Request(RequestBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        // The constructor shares the builder's HashMap itself, so headers added to the builder
        // afterwards also appear here.
        this.headers = builder.headers;
        this.contentType = builder.contentType;
        this.charset = builder.charset;
        this.body = builder.body;
    }

    public enum METHOD {
        GET,
        POST,
        PUT,
        HEAD,
        DELETE
    }

    public static final class RequestBuilder<T> {
        public String url;
        /**
         * Stays GET unless set; body stays null unless setBody is called.
         */
        public METHOD method = METHOD.GET;
        public final HashMap headers = new HashMap();
        public String body;
        public String contentType;
        public String charset;

        public final void setBody(String contentType, String body) {
            this.contentType = contentType;
            charset = "utf-8";
            this.body = body;
            // contentType must be non-null; "application/json" gives "application/json;
            // charset=utf-8", and a second call replaces the same header key.
            String contentTypeHeader = contentType.concat("; charset=utf-8");
            headers.put("Content-type", contentTypeHeader);
        }
    }
}
