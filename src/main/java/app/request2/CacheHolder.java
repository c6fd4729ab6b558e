/*
 * Key-value store type that ApiRequest keeps as its lazily created cacheHolder.
 */
package app.request2;

import app.events.KeyValueStore;

public final class CacheHolder extends KeyValueStore {
}
