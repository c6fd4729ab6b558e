/*
 * Response value built by copying the code, message, body and error fields from a mutable Builder.
 */
package app.netsdk;

import androidx.annotation.Nullable;

import java.util.HashMap;

public final class NetworkResponse<T> {
    public final int code;
    public final String message;
    public final String body;
    @Nullable
    public final Throwable error;

    /**
     * Copies the builder's values at construction time, so later Builder changes do not reach this
     * object. An unset code stays 0, which isSuccess reports as false.
     */
    public NetworkResponse(Builder builder) {
        code = builder.code;
        message = builder.message;
        body = builder.body;
        error = builder.error;
    }

    /**
     * Returns {@code true} if {@link #code} is in the range [200..300).
     */
    public final boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    /** A builder which makes a new NetworkResponse */
    public static final class Builder<T> {
        public int code;
        public String message;
        public final HashMap headers;
        public String body;
        public Throwable error;

        public Builder() {
            this.headers = new HashMap();
        }
    }
}
