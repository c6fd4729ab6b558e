/*
 * Supplies the selection magnifier's center as a boxed Offset. It is computed from the text-field
 * selection manager and the IntSize currently held in the mutable state.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function0;

public final class z2_2 implements Function0 {
    public final TextFieldSelectionManager a;
    public final MutableState b;

    public z2_2(TextFieldSelectionManager textFieldSelectionManager, MutableState mutableState) {
        this.a = textFieldSelectionManager;
        this.b = mutableState;
    }

    @Override
    public final Object invoke() {
        // The state is read at each call rather than captured, so the most recent size is used.
        // The call fails with ClassCastException if the state does not hold an IntSize.
        return Offset.box_impl(TextFieldSelectionManagerKt.calculateSelectionMagnifierCenterAndroid_O0kMr_c(this.a, ((IntSize) this.b.getValue()).unbox_impl()));
    }
}
