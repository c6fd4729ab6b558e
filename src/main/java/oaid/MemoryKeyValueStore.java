package oaid;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Key-value store kept in memory for this process only: the fallback behind the preference store
 * of the device ids. Entries of a named file are kept under "file:key"; the others under the key
 * itself. A missing entry reads as null or 0. The context is taken for the same call shape as the
 * preference store and not used.
 */
public final class MemoryKeyValueStore {
    /** Set by the owner before use. */
    public ConcurrentHashMap<String, Object> memoryCache;

    private static String fileKey(String file, String key) {
        return file + ":" + key;
    }

    public String readString(Context context, String file, String key) {
        Object value = memoryCache.get(fileKey(file, key));
        return value instanceof String ? (String) value : null;
    }

    /** A null value removes the entry. */
    public void writeString(Context context, String file, String key, String value) {
        if (value == null) {
            memoryCache.remove(fileKey(file, key));
        } else {
            memoryCache.put(fileKey(file, key), value);
        }
    }

    public int readInt(Context context, String key) {
        Object value = memoryCache.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public int getInt(Context context, String key) {
        return readInt(context, key);
    }

    public void putInt(int value, Context context, String key) {
        memoryCache.put(key, value);
    }

    public long getLong(Context context, String key) {
        Object value = memoryCache.get(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    public void putLong(Context context, long value, String key) {
        memoryCache.put(key, value);
    }

    public void putLong2(Context context, long value, String key) {
        putLong(context, value, key);
    }

    public void clear(Context context) {
        memoryCache.clear();
    }
}
