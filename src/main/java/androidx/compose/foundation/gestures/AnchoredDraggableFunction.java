/*
 * A stateless Function1 whose kind picks one of four static callbacks: a positional threshold from
 * a Float, semantics for dropdown-menu anchors, semantics for buttons, or a default text-layout
 * handler.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.ExposedDropdownMenuDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextLayoutResult;

import kotlin.jvm.functions.Function1;

public final class AnchoredDraggableFunction implements Function1 {
    public final int kind;

    public AnchoredDraggableFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 2 are matched exactly. Every other value, including negatives, falls through
        // to the text-layout handler.
        switch (this.kind) {
            case 0:
                return AnchoredDraggableDefaults.positionalThreshold((Float) obj);
            case 1:
                return ExposedDropdownMenuDefaults.menuAnchorSemantics((SemanticsPropertyReceiver) obj);
            case 2:
                return ButtonKt.buttonSemantics((SemanticsPropertyReceiver) obj);
            default:
                return TextKt.defaultOnTextLayout((TextLayoutResult) obj);
        }
    }
}
