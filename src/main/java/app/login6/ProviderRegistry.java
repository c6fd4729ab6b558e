/*
 * Static untyped map plus a callback type that turns an AuthEnvironment into a string.
 */
package app.login6;

import java.util.HashMap;

public final class ProviderRegistry {
    public static final HashMap registry = new HashMap<>();

    public interface ValueResolver {
        String resolve(AuthEnvironment value);
    }
}
