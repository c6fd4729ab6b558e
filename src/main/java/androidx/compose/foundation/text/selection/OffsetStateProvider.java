/*
 * A Function0 that reads the state's current Offset on every call and returns it boxed again.
 * Callers therefore see the latest value, not one fixed at construction.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function0;

public final class OffsetStateProvider implements Function0 {
    public final State state;

    public OffsetStateProvider(State state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return Offset.box_impl(((Offset) this.state.getValue()).unbox_impl());
    }
}
