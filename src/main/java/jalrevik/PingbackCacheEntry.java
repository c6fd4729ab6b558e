/*
 * Mutable holder for a key with two long values, a timestamp and an expire time; it has no
 * behavior of its own.
 */
package jalrevik;

public final class PingbackCacheEntry {
  public long timestamp;
  public String key;
  public long expireTime;
}
