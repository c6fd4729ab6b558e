/*
 * Reads the fallback flag from the original request but writes changes to its builder. So the flag
 * stays readable here after clearFallbackFlag has removed it from the request that will be sent.
 */
package org.velreren.basecore.imageloader;

import okhttp3.Request;

/**
 * Routes header changes of the interceptor handler to an OkHttp request builder.
 */
public final class RequestHeadersAdapter implements InterceptorHandler.RequestHeaders {
    public final Request.Builder requestBuilder;
    public final Request request;

    public RequestHeadersAdapter(Request.Builder requestBuilder, Request request) {
        this.requestBuilder = requestBuilder;
        this.request = request;
    }

    @Override
    public final String getFallbackFlag() {
        return request.header("fallbackToHttp");
    }

    @Override
    public final void addHeader(String key, String value) {
        // OkHttp addHeader appends, so a header that is already present gets a second value
        // instead of being replaced.
        requestBuilder.addHeader(key, value);
    }

    @Override
    public final void clearFallbackFlag() {
        requestBuilder.removeHeader("fallbackToHttp");
    }
}
