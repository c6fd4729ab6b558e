/*
 * A Compose modifier node that passes rotary input to two optional callbacks, one for the
 * pre-dispatch phase and one for the main phase. Each handler returns its callback's result. When
 * its callback is null, the handler returns false and leaves the event unconsumed.
 */
package ui.rotary;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.rotary.RotaryInputModifierNode;
import androidx.compose.ui.input.rotary.RotaryScrollEvent;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RotaryScrollNode extends Modifier.Node implements RotaryInputModifierNode {
    @Nullable public Function1<? super RotaryScrollEvent, Boolean> preRotaryScrollCallback;
    @Nullable public Function1<? super RotaryScrollEvent, Boolean> rotaryScrollCallback;

    // Not meant to be used; always fails
    public RotaryScrollNode() {
        throw null;
    }

    /**
     * The argument is unused and both callbacks start null, so the node consumes no rotary events
     * until they are assigned.
     */
    public RotaryScrollNode(int i) {
    }

    @Override public boolean onPreRotaryScrollEvent(@NotNull RotaryScrollEvent event) {
        Function1<? super RotaryScrollEvent, Boolean> preRotaryScrollCallback = this.preRotaryScrollCallback;
        if (preRotaryScrollCallback != null) {
            return preRotaryScrollCallback.invoke(event);
        }
        return false;
    }

    /**
     * The callback is read into a local once, so a field change during dispatch cannot swap it
     * between the null check and the call.
     */
    @Override public boolean onRotaryScrollEvent(@NotNull RotaryScrollEvent event) {
        Function1<? super RotaryScrollEvent, Boolean> rotaryScrollCallback = this.rotaryScrollCallback;
        if (rotaryScrollCallback != null) {
            return rotaryScrollCallback.invoke(event).booleanValue();
        }
        return false;
    }
}
