/*
 * Builds, in its static initializer, the shared ListenerCache and a separate callbacks map, so
 * both exist before any caller reads them.
 */
package cache2;

import java.util.HashMap;

public final class CacheHolder {
    public final static ListenerCache listenerCache;
    public final static HashMap callbacks;

    static {
        // ListenerCache assigns neither of its maps itself, so without these assignments
        // removeListener would hit a null listenersByKey.
        ListenerCache cache = new ListenerCache();
        cache.listenersByKey = new HashMap<>();
        cache.pendingById = new HashMap<>();
        listenerCache = cache;
        callbacks = new HashMap<>();
    }
}
