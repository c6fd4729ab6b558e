/*
 * Counts consecutive taps from pointer events. Each event's first change is compared with the
 * previous one. The count grows while taps arrive within the double-tap timeout and within the
 * tolerated distance, and otherwise restarts at one. lastChange and tapCount carry this state
 * between calls.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.platform.ViewConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TapCountTracker {
    @Nullable
    public PointerInputChange lastChange;
    public int tapCount;
    @NotNull
    public final ViewConfiguration viewConfiguration;

    public TapCountTracker(@NotNull ViewConfiguration viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
    }

    public final void onPointerEvent(@NotNull PointerEvent event) {
        PointerInputChange lastChange = this.lastChange;
        // Only the first change is considered, and an event with no changes throws
        // IndexOutOfBoundsException.
        PointerInputChange change = (PointerInputChange) event.getChanges().get(0);
        if (lastChange != null) {
            long l = change.getUptimeMillis() - lastChange.getUptimeMillis();
            ViewConfiguration viewConfiguration = this.viewConfiguration;
            // A gap exactly equal to the timeout resets the count. Example with a 300 ms timeout:
            // taps at 0, 200 and 350 ms count 1, 2 and 3, and a tap at 700 ms resets the count to
            // 1.
            if (l >= viewConfiguration.getDoubleTapTimeoutMillis() || !SelectionGesturesKt.distanceIsTolerable(viewConfiguration, lastChange, change)) {
                this.tapCount = 1;
            } else {
                this.tapCount = this.tapCount + 1;
            }
        } else {
            this.tapCount = 1;
        }
        // Stored on every path, so the next event is always measured against this one, even after
        // a reset.
        this.lastChange = change;
    }
}
