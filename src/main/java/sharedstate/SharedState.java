/*
 * Exposes one eagerly created SharedState instance through the non-null INSTANCE field.
 */
package sharedstate;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class SharedState {
    @NotNull
    public static final SharedState INSTANCE = new SharedState();

    static {
        new ConcurrentHashMap<>(8);
    }
}
