/*
 * Holds one one-dimensional velocity tracker per axis. Both are created the same way with a true
 * flag and are never replaced.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.util.VelocityTracker1D;

import org.jetbrains.annotations.NotNull;

public final class VelocityTrackers {
    @NotNull
    public final VelocityTracker1D xVelocityTracker;
    @NotNull
    public final VelocityTracker1D yVelocityTracker;

    public VelocityTrackers() {
        this.xVelocityTracker = new VelocityTracker1D(true);
        this.yVelocityTracker = new VelocityTracker1D(true);
    }
}
