/*
 * Lazily creates one shared manager whose store wraps a ConcurrentHashMap, and hands lists of
 * loaded items to the ItemCache kept in that map under key 0, if one is present.
 */
package app.cache.item;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.init.ValueHolder;

public final class CacheManager {

    public volatile static CacheManager instance;

    public final ValueHolder store;

    public CacheManager() {
        ValueHolder cacheStore = new ValueHolder();
        cacheStore.value = new ConcurrentHashMap<>();
        store = cacheStore;
    }

    public static CacheManager getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second check stops two threads that passed the first check from each
        // creating one.
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }

        return instance;
    }

    public final void loadItems(List items) {
        // The map key is the boxed Integer 0, not a string; when nothing is stored under it the
        // list is ignored without error.
        final ItemCache<CacheItem> cache = (ItemCache<CacheItem>) ((ConcurrentHashMap) store.value).get(0);

        if (cache != null) {
            cache.addItems(items);
        }
    }
}
