/*
 * Declares a registry with a shared volatile instance slot and a copy-on-write list field for
 * listeners.
 */
package listeners;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    public static volatile ListenerRegistry instance;
    public CopyOnWriteArrayList listeners;

    public ListenerRegistry() {
        new ConcurrentHashMap<>();
    }
}
