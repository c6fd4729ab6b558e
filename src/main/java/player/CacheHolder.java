/*
 * Lazily created singleton holding one untyped HashMap, built when InstanceHolder is first
 * accessed.
 */
package player;

import java.util.HashMap;

public final class CacheHolder {
    public final HashMap cache = new HashMap();

    public static final class InstanceHolder {
        public static final CacheHolder INSTANCE = new CacheHolder();
    }
}
