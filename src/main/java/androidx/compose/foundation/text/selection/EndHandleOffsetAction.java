/*
 * A Function0 with two modes chosen by kind. Kind 0 reads the selection manager's end handle
 * position and returns it boxed. Any other kind invokes the target's field a and returns Unit.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.material3.ModalBottomSheetDialogWrapper;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EndHandleOffsetAction implements Function0 {
    public final int kind;
    public final Object target;

    public EndHandleOffsetAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    Offset endHandlePosition = ((SelectionManager)this.target).getEndHandlePosition__m7T9_E();
                    // A missing position becomes Offset's unspecified value, so kind 0 always
                    // returns a boxed Offset and never null.
                    return Offset.box_impl(endHandlePosition != null ? endHandlePosition.unbox_impl()
                            : Offset.Companion.getUnspecified_F1C5BW0());
                }
            default:
                ((ModalBottomSheetDialogWrapper)this.target).a.invoke();
                return Unit.INSTANCE;
        }
    }
}
