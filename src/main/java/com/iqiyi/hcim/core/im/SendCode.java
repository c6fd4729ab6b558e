package com.iqiyi.hcim.core.im;

import android.text.TextUtils;

import com.iqiyi.hcim.utils.SendException;

/**
 * Outcome of sending a message over HTTP (HttpActions.sendMessage); HCSender picks its next state
 * from it. The server's own code is the detail code (-1 when there is none). Each constant is one
 * shared instance, so its message, detail code and elapsed time are those of the latest send.
 */
public enum SendCode {
    HTTP_SERVER_CODE,
    NULL_CONTEXT,
    BAD_PARAMS,
    NO_RESPONSE,
    BAD_JSON,
    UNKNOWN,
    INVALID_STATE,
    PERSISTENT_TIMEOUT;

    /** The IM server's code for an accepted request (HCCommander's revoke retries until it gets it). */
    private static final long SERVER_SUCCESS = 0L;

    private String message;
    private long detailCode = -1L;
    private long elapsed;

    public static void checkNotNullObject(Object object, SendCode code) throws SendException {
        if (object == null) {
            throw new SendException(code);
        }
    }

    public static void checkNotEmpty(String text, SendCode code) throws SendException {
        if (TextUtils.isEmpty(text)) {
            throw new SendException(code);
        }
    }

    public static void checkParams(String... params) throws SendException {
        for (String param : params) {
            checkNotEmpty(param, BAD_PARAMS);
        }
    }

    public int getCode() {
        return ordinal();
    }

    public String getMessage() {
        return message;
    }

    public SendCode setMessage(String message) {
        this.message = message;
        return this;
    }

    public long getDetailCode() {
        return detailCode;
    }

    public SendCode setDetailCode(long detailCode) {
        this.detailCode = detailCode;
        return this;
    }

    public long getElapsed() {
        return elapsed;
    }

    public SendCode setElapsed(long elapsed) {
        this.elapsed = elapsed;
        return this;
    }

    public boolean isHttpSuccessful() {
        return this == HTTP_SERVER_CODE && detailCode == SERVER_SUCCESS;
    }

    /** The server answered with a code other than success. */
    public boolean isBadResponseCode() {
        return this == HTTP_SERVER_CODE && detailCode != SERVER_SUCCESS;
    }

    public boolean isBadParams() {
        return this == BAD_PARAMS;
    }

    public boolean isOtherException() {
        return this == NULL_CONTEXT || this == BAD_JSON || this == UNKNOWN;
    }

    @Override
    public String toString() {
        return name() + "(" + detailCode + (message == null ? ")" : "): " + message);
    }
}
