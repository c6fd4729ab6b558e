/*
 * Holds one nullable string pair in a static field shared by all callers.
 */
package app.galvavan;

import androidx.core.util.Pair;

import org.jetbrains.annotations.Nullable;

public final class CachedCredentials {
    @Nullable
    public static Pair<String, String> cachedPair = null;
}
