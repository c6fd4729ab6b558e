/*
 * Exposes when a cached item was stored and its expiry time.
 */
package player.callback;

public interface CacheInfo {
    long getCacheTimestamp();

    int getExpireTime();
}
