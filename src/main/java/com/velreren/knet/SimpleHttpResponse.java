/*
 * Immutable holder that hands back exactly the header map and body array given to its constructor,
 * with no copying or null checks.
 */
package com.velreren.knet;

import java.util.Map;

public final class SimpleHttpResponse implements HttpResponse {
    public final byte[] body;
    public final Map<String, String> headers;

    /**
     * Argument order is headers first, then body.
     */
    public SimpleHttpResponse(Map<String, String> headers, byte[] body) {
        this.headers = headers;
        this.body = body;
    }

    @Override
    public final Map<String, String> headers() {
        return this.headers;
    }

    @Override
    public final byte[] body() {
        return this.body;
    }
}
