/*
 * A static hook that takes a fling behavior and a Density and does nothing with either.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.unit.Density;

import org.jetbrains.annotations.NotNull;

public final class ScrollableFlingBehaviors {
    public static void applyDensity(ScrollableDefaultFlingBehavior scrollableDefaultFlingBehavior, @NotNull Density density) {
    }
}
