package org.velreren.net.exception;

import http2.HttpResponse2;

/** The server refused the request's credentials (HTTP 401 / 403); retried through the request's retry policy. */
public class AuthFailureException extends HttpException {

    public AuthFailureException(HttpResponse2 response) {
        super(response);
    }
}
