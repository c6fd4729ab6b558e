package com.iqiyi.hcim.entity;

/**
 * The account logged in elsewhere and this connection lost the conflict. The server's message is
 * kept as the error info; receiving it ends the session.
 */
public class ConflictError extends BaseError {

    public static BaseError parse(String message) {
        return new ConflictError().setErrorInfo(message);
    }
}
