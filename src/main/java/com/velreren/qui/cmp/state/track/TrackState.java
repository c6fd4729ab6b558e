/*
 * Provides one static marker object, an instance of an empty nested class; nothing else is defined
 * here.
 */
package com.velreren.qui.cmp.state.track;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class TrackState {

    @NotNull
    public static final TrackStateMarker marker = new TrackStateMarker();

    public static final class TrackStateMarker {
    }
}
