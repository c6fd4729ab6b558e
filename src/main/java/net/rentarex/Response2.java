/*
 * Holds one HTTP outcome: either a parsed body with its cache entry and response time, or an
 * HttpException. isSuccessful only checks that error is null, and the error form sets the
 * timestamp to 0.
 */
package net.rentarex;

import org.velreren.net.exception.HttpException;

import com.android.volley.Cache;

public final class Response2<T> {

    public boolean isSuccessful() {
        return error == null;
    }

    public static <T> Response2<T> error(HttpException error, int index) {
        return new Response2<>(error, index, null);
    }

    public Response2(HttpException error, int index, String remark) {
        this.body = null;
        this.listener = null;
        this.error = error;
        this.code = index;
        this.timestamp = 0L;
    }

    public Response2(final T body, final Cache.Entry listener, final int index, final long responseTime, final String remark) {
        this.body = body;
        this.listener = listener;
        this.error = null;
        this.code = index;
        this.timestamp = responseTime;
    }

    public final T body;

    public final Cache.Entry listener;
    public final HttpException error;
    public final int code;
    public final long timestamp;
    /**
     * Only the cached flag can change after construction; it starts false.
     */
    public boolean cached = false;
}
