/*
 * Key-value store type that PostRequest creates lazily as its cacheHolder.
 */
package app.request2;

import app.events.KeyValueStore;

public final class PostCacheHolder extends KeyValueStore {
}
