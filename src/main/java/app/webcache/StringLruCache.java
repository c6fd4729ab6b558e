/*
 * An LRU map of strings whose capacity counts the value's bytes, so maxSize is a byte budget and
 * keys add nothing.
 */
package app.webcache;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

public final class StringLruCache extends LruCache<String, String> {

    public StringLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(@NonNull String key, @NonNull String value) {
        return value.getBytes().length;
    }
}
