/*
 * Process-wide map from string keys to Boolean flags, shared through one static field.
 * ConcurrentHashMap allows concurrent access but rejects null keys and values.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class FlagCacheHolder {

    @NotNull
    public static final ConcurrentHashMap<String, Boolean> flagCache = new ConcurrentHashMap<>();
}
