package netcache;

/**
 * A response result that records when it was stored in the request cache
 * (app.net.executor.CacheDispatcher sets it when it serves the cached copy).
 */
public interface CacheTimestamped {
    void setCacheTimestamp(long timestamp);
}
