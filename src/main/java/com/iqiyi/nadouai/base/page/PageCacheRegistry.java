/*
 * Process-wide map with raw types that keeps insertion order. LinkedHashMap does no locking of its
 * own.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PageCacheRegistry {
    @NotNull
    public static final LinkedHashMap entries = new LinkedHashMap<>();
}
