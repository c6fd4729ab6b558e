package org.velreren.net.ratelimit;

import java.io.IOException;

/** The request was not sent because its host's rate limit is exhausted (error code 80020501). */
public class ForbiddenByRateLimitException extends IOException {

    public ForbiddenByRateLimitException(String message) {
        super(message);
    }
}
