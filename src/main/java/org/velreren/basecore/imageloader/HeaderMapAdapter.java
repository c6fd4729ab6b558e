/*
 * Lets InterceptorHandler edit the headers kept in the header map of an image request builder. The
 * map is created on the first write.
 */
package org.velreren.basecore.imageloader;

import java.util.HashMap;

import imageloader.network.ImageRequest2;

public final class HeaderMapAdapter implements InterceptorHandler.RequestHeaders {
    public final ImageRequest2.Builder requestBuilder;

    public HeaderMapAdapter(ImageRequest2.Builder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    @Override
    public final String getFallbackFlag() {
        // Always returns null after dropping the fallback flag. So prepareRequest never takes its
        // fallback branch through this adapter, and the flag never reaches the request.
        if (requestBuilder.headers != null) {
            requestBuilder.headers.remove("fallbackToHttp");
        }
        return null;
    }

    @Override
    public final void addHeader(String key, String value) {
        if (requestBuilder.headers == null) {
            requestBuilder.headers = new HashMap();
        }
        requestBuilder.headers.put(key, value);
    }

    @Override
    public final void clearFallbackFlag() {
        if (requestBuilder.headers != null) {
            requestBuilder.headers.remove("fallbackToHttp");
        }
    }
}
