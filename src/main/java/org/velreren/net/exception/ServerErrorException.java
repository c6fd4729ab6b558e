/*
 * Carries, alongside the response handed to HttpException, a status code and a maximum retry
 * count; both are set once in the constructor and only read afterwards.
 */
package org.velreren.net.exception;

import http2.HttpResponse2;

public class ServerErrorException extends HttpException {
    private int statusCode;
    private int maxRetryTime;

    public ServerErrorException(HttpResponse2 response, int statusCode, int maxRetryTime) {
        super(response);
        this.statusCode = statusCode;
        this.maxRetryTime = maxRetryTime;
    }

    public int getMaxRetryTime() {
        return maxRetryTime;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
