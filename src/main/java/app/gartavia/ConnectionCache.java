/*
 * Final class whose constructor takes a long maximum-age argument.
 */
package app.gartavia;

import java.util.concurrent.ConcurrentHashMap;

public final class ConnectionCache {
    public ConnectionCache(long maxAge) {
        new ConcurrentHashMap(2);
    }
}
