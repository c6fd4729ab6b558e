/*
 * Contract for objects stored in an ItemCache: each item supplies the string ID it is indexed by.
 */
package app.cache.item;

public interface CacheItem {
    String getID();
}
