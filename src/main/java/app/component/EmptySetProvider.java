package app.component;

import java.util.Collections;

import provider.ValueProvider;

/**
 * {@link ValueProvider} used when there are no components of given type to be returned.
 *
 */
public final class EmptySetProvider implements ValueProvider {
    public static final EmptySetProvider INSTANCE = new EmptySetProvider();

    /**
     * Returns the shared immutable empty set, so callers must not add to it.
     */
    @Override
    public final Object get() {
        return Collections.emptySet();
    }
}
