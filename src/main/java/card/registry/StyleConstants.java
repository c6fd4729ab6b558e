/*
 * Holds DEFAULT_VALUE, a shared integer constant equal to zero.
 */
package card.registry;

import java.util.concurrent.ConcurrentHashMap;

public final class StyleConstants {
    public static final int DEFAULT_VALUE = 0;

    static {
        new ConcurrentHashMap<>();
    }
}
