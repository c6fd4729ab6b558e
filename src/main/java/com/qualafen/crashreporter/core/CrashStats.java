/*
 * Mutable holder for Java crash and ANR counts and first and last seen times, all zero initially.
 */
package com.qualafen.crashreporter.core;

public final class CrashStats {

    public long firstSeenTime = 0;
    public int javaCrashCount = 0;
    public long lastSeenTime = 0;
    public int anrCount = 0;
}
