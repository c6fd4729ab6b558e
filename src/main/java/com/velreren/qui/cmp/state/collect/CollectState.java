/*
 * Exposes one shared static marker object of an empty nested class; the outer class holds nothing
 * else.
 */
package com.velreren.qui.cmp.state.collect;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CollectState {

    @NotNull
    public static final CollectStateMarker marker = new CollectStateMarker();

    public static final class CollectStateMarker {
    }
}
