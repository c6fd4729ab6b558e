package net.callback;

/**
 * A request callback that gets the parsed data together with the raw bytes of the response's
 * cache entry (null when the response has none).
 */
public interface ResponseDataListener {
    void onData(Object data, byte[] cachedData);
}
