/*
 * Exposes one process-wide, mutable map from string keys to arbitrary objects.
 */
package app.store;

import java.util.HashMap;

public final class GlobalStore {
    public static final HashMap<String, Object> CACHE = new HashMap<>();
}
