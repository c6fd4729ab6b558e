package com.iqiyi.nexus.packet;

import java.util.HashMap;
import java.util.Map;

/**
 * The error a Nexus connection attempt reports: a condition, a numeric code and a message. A
 * constructor given an ErrorCode takes the code from that code's registered Specification, if any.
 */
public class NexusError {

    /** The ways NexusConnection fails to reach a server. */
    public enum ErrorCode {
        UNKNOWN_HOST,
        CONNECT_EXCEPTION,
        IO_EXCEPTION
    }

    public String condition;
    public int code;
    public String message;

    public NexusError() {
    }

    public NexusError(ErrorCode errorCode) {
        Specification specification = Specification.specifications.get(errorCode);
        if (specification != null) {
            code = specification.code;
        }
    }

    /** The numeric code registered for one ErrorCode. */
    public static class Specification {
        public static final Map<ErrorCode, Specification> specifications = new HashMap<>();

        public int code;
    }
}
