/*
 * Pairs a cached byte array with its store time in milliseconds.
 */
package app.bytecache;

public final class CacheEntry {
    public byte[] data = null;
    public long timestamp = 0;
}
