/*
 * Holds a static copy-on-write listener list, a per-instance Payload field, and a nested holder
 * exposing one eagerly created shared instance.
 */
package app.listeners;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {

    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public ListenerRegistry.Payload payload;

    public static final class SingletonHolder {
        public static volatile ListenerRegistry instance = new ListenerRegistry();
    }

    public static final class Payload {
    }
}
