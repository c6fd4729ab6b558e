package org.velreren.android.pingback.exception;

/** A misuse of the pingback SDK (not initialised, empty or mismatched pingback ...). */
public class PingbackRuntimeException extends RuntimeException {
    public PingbackRuntimeException(String message) {
        super(message);
    }

    public PingbackRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public PingbackRuntimeException(Throwable cause) {
        super(cause);
    }
}
