/*
 * A Function0 with two modes chosen by kind. Kind 0 reads the current IntSize held by the mutable
 * state in source, asks the selection manager helper for the magnifier centre at that size, and
 * returns it as a boxed Offset. Any other kind treats target as an optional callback and returns
 * Unit.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MagnifierCenterSupplier implements Function0 {
    public final int kind;
    public final Object source;
    public final Object target;

    public MagnifierCenterSupplier(int kind, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The size is read inside invoke, so each call uses the latest state value rather
                // than one captured when the object was built.
                return Offset.box_impl(SelectionManagerKt.calculateSelectionMagnifierCenterAndroid_O0kMr_c((SelectionManager)this.target, ((IntSize)((MutableState)this.source).getValue()).unbox_impl()));
            default:
                {
                    Function0 function0 = (Function0)this.target;
                    // A null target is allowed here; the call is simply skipped.
                    if (function0 != null) {
                        function0.invoke();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
