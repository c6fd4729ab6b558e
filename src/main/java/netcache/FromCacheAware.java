package netcache;

/**
 * A response result that is told whether it was served from the request cache
 * (app.net.executor.CacheDispatcher sets true when it serves the cached copy).
 */
public interface FromCacheAware {
    void setFromCache(boolean fromCache);
}
