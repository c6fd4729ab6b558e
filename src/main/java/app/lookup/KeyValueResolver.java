/*
 * Resolves a string key against a concurrent map, answering null for a null key because
 * ConcurrentHashMap.get throws NullPointerException on null keys.
 */
package app.lookup;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public final class KeyValueResolver {

    public ConcurrentHashMap<String, String> map;

    @Nullable
    public final Object resolve(Object _key) {
        // A key that is not a String fails this cast with ClassCastException.
        var key = (String) _key;
            return (key != null) ? map.get(key) : null;
    }
}
