package com.iqiyi.fastdns.common;

/**
 * Base of the Java front ends to the native lookup engine: obj holds the native handle, and
 * INVALID_OBJECT (0, what a failed native create returns) means none was created or it was stopped.
 */
public abstract class FastDnsBase {
    public static final long INVALID_OBJECT = 0L;

    protected long obj = INVALID_OBJECT;
}
