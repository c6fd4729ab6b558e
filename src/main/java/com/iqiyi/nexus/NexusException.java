package com.iqiyi.nexus;

import com.iqiyi.nexus.packet.NexusError;

/**
 * Thrown when a Nexus connection cannot be set up. It carries the NexusError and the exception
 * that caused it (wrappedThrowable), whose message Connector inspects.
 */
public class NexusException extends Exception {
    public final NexusError error;
    public final Throwable wrappedThrowable;

    public NexusException(String message, NexusError error, Throwable wrappedThrowable) {
        super(message, wrappedThrowable);
        this.error = error;
        this.wrappedThrowable = wrappedThrowable;
    }

    public NexusException(Throwable wrappedThrowable) {
        this(wrappedThrowable != null ? wrappedThrowable.getMessage() : null, null, wrappedThrowable);
    }
}
