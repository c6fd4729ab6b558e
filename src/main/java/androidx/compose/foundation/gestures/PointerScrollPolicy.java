/*
 * Gives fixed scroll answers: canScroll is true and canScrollOnPointer is false for any config and
 * event, and neither argument is read.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerEvent;

import org.jetbrains.annotations.NotNull;

public final class PointerScrollPolicy {
    public static boolean canScroll(ScrollConfig scrollConfig) {
        return true;
    }

    public static boolean canScrollOnPointer(ScrollConfig scrollConfig, @NotNull PointerEvent pointerEvent) {
        return false;
    }
}
