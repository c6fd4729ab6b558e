/*
 * Publishes one static marker instance of an empty nested marker class, and holds no other state
 * or logic.
 */
package com.velreren.qui.cmp.state.reservation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ReservationState {

    @NotNull
    public static final ReservationStateMarker marker = new ReservationStateMarker();

    public static final class ReservationStateMarker {
    }
}
