/*
 * Holds an optional concurrent map from string keys to arbitrary cached values.
 */
package app.style;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public final class StyleCache {
    @Nullable public ConcurrentHashMap<String, Object> cache;
}
