/*
 * Map-backed key-value store whose reads fall back to a caller-given default. get looks the key up
 * in the public store map, and getString goes through get and then casts the result. Failures are
 * logged under TAG and swallowed, so callers receive the default rather than an exception.
 */
package storage;

import androidx.annotation.NonNull;

import datastore.KeyValueList;

import debug.DebugLog;

import java.util.concurrent.ConcurrentHashMap;

public final class MemoryDataStorage implements KeyValueList {
    private static final String TAG = "MemoryDataStorageImpl";
    public ConcurrentHashMap store;

    @Override
    public void removeValue(@NonNull String key) {
        throw null;
    }

    @Override
    public void clearAll2() {
        throw null;
    }

    @Override
    public int size() {
        return 0;
    }

    // Returns the stored value for the key, or the given default when absent or on lookup failure
    @Override
    public final Object get(Object value, String key) {
        try {
            // A null store, or a null key (which ConcurrentHashMap rejects), throws
            // NullPointerException; the catch logs it and returns the default.
            Object result = store.get(key);
            if (result == null) {
                return value;
            }
            return result;
        } catch (Exception e) {
            DebugLog.verboseArgs(TAG, e.toString());
        }
        return value;
    }

    @Override
    public void putBoolean2(@NonNull String key, boolean value) {
        throw null;
    }

    @Override
    public String getString(@NonNull String key, String defaultValue) {
        try {
            // A stored value that is not a String fails this cast, and the catch returns
            // defaultValue instead.
            return (String) get(defaultValue, key);
        } catch (ClassCastException e) {
            DebugLog.verboseArgs(TAG, e.toString());
        }

        return defaultValue;
    }

    @Override
    public void putString3(@NonNull String key, String value) {
        throw null;
    }

    @Override
    public String[] getAllKeys() {
        throw null;
    }
}
