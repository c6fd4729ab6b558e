/*
 * Pairs a failed request's optional server response with the usual message and cause. Constructors
 * without a response leave networkResponse null, so a caller must check it before reading the
 * answer. The network time is the only field that can change, and it stays 0 until set.
 */
package org.velreren.net.exception;

import http2.HttpResponse2;

/**
 * A failed network request: the cause, the response when the server answered, and how long the
 * request took on the network.
 */
public class HttpException extends Exception {
    /**
     * Public and final, so reading the field directly and calling getNetworkResponse give the same
     * value; it is null from every constructor that takes no response.
     */
    public final HttpResponse2 networkResponse;
    /**
     * No constructor sets it, so it reads 0 unless setNetworkTimeMs is called.
     */
    private long networkTimeMs;

    public HttpException() {
        networkResponse = null;
    }

    public HttpException(String message) {
        super(message);
        networkResponse = null;
    }

    public HttpException(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
        networkResponse = null;
    }

    /**
     * Neither message nor cause is set here, so getMessage returns null for exceptions built this
     * way.
     */
    public HttpException(HttpResponse2 response) {
        networkResponse = response;
    }

    public HttpException(HttpResponse2 response, String message) {
        super(message);
        networkResponse = response;
    }

    public HttpException(HttpResponse2 response, Throwable cause) {
        super(cause);
        networkResponse = response;
    }

    public HttpResponse2 getNetworkResponse() {
        return networkResponse;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }

    public void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }
}
