/*
 * Enumerates connector outcomes, each constant pairing a fixed numeric code with a readable
 * message and an exception the caller can throw, while SUCCESS yields no exception. Each constant
 * supplies the message and the exception by overriding the two abstract methods. The only mutable
 * state is customMessage, which ERR_SOCKET_EXCEPTION reads, so a caller sets it with
 * setCustomMessage and then reads the message or exception from that same constant.
 */
package com.iqiyi.hcim.connector;

import android.text.TextUtils;

public enum ConnectorExceptionCode {

    SUCCESS(0) {
        @Override
        public String getMessage() {
            return "success";
        }

        @Override
        public Exception getThrowableException() {
            // Null rather than an exception, so callers must check before throwing.
            return null;
        }
    },

    ERR_NOT_CONNECT(1) {
        @Override
        public String getMessage() {
            return "Socket is not connected.";
        }

        @Override
        public Exception getThrowableException() {
            return new IllegalStateException("Not connected to server.");
        }
    },


    ERR_NOT_INITIALIZE(2) {
        @Override
        public String getMessage() {
            return "HCConfig has not set yet.";
        }

        @Override
        public Exception getThrowableException() {
            return new IllegalStateException("HCConfig has not set yet.");
        }
    },

    ERR_SOCKET_EXCEPTION(3) {
        @Override
        public String getMessage() {
            // TextUtils.isEmpty is true for null or "", so the fixed text is used until a
            // non-empty custom message is set.
            return TextUtils.isEmpty(customMessage) ? "Socket exception" : customMessage;
        }

        @Override
        public Exception getThrowableException() {
            // Built from getMessage(), so the exception text follows any custom message.
            return new IllegalStateException(getMessage());
        }
    },


    ERR_SOCKET_TIMEOUT(4) {
        @Override
        public String getMessage() {
            return "Socket timeout";
        }

        @Override
        public Exception getThrowableException() {
            return new IllegalStateException("Socket timeout.");
        }
    },

    ERR_PACKET_EXCEPTION(5) {
        @Override
        public String getMessage() {
            return "Packet is null";
        }

        @Override
        public Exception getThrowableException() {
            return new NullPointerException("Packet is null.");
        }
    },

    ERR_PACKET_TOO_LARGE(6) {
        @Override
        public String getMessage() {
            return "Request body is larger than 16M.";
        }

        @Override
        public Exception getThrowableException() {
            return new IllegalArgumentException("Request body is larger than 16M.");
        }
    },

    AUTH_NOT_SUCCESSFUL(7) {
        @Override
        public String getMessage() {
            return "The auth of connection is unsuccessful.";
        }

        @Override
        public Exception getThrowableException() {
            return new IllegalStateException("The auth of connection is unsuccessful.");
        }
    };

    ConnectorExceptionCode(int code) {
        this.code = code;
    }

    int code;

    /**
     * Enum constants are singletons, so this value is shared by every user of the constant and
     * stays until it is replaced. Only ERR_SOCKET_EXCEPTION reads it.
     */
    String customMessage;

    /**
     * Returns the same constant so calls chain:
     * ERR_SOCKET_EXCEPTION.setCustomMessage("reset").getThrowableException() yields an
     * IllegalStateException with message "reset".
     */
    public ConnectorExceptionCode setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
        return this;
    }

    public abstract String getMessage();

    public abstract Exception getThrowableException();
}
