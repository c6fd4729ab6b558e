/*
 * Depending on kind, forwards a pointer input change to acceptPointerChange or a text layout
 * result to ignoreTextLayout.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.TextKt;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.text.TextLayoutResult;

import kotlin.jvm.functions.Function1;

public final class PointerChangeFunction implements Function1 {
    public final int kind;

    public PointerChangeFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AnchoredDraggableKt.acceptPointerChange((PointerInputChange) obj);
            default:
                // Every kind other than 0 lands here, so the argument must be a TextLayoutResult.
                return TextKt.ignoreTextLayout((TextLayoutResult) obj);
        }
    }
}
