/*
 * A Function1 that maps its argument by kind. Kind 0 passes a TextFieldValue to
 * TextFieldSelectionManager.a, and any other kind passes a TextLayoutResult to TextKt.m. The
 * object keeps no state beyond kind.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.material3.TextKt;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function1;

public final class TextFieldLayoutMapper implements Function1 {
    public final int kind;

    public TextFieldLayoutMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return TextFieldSelectionManager.a((TextFieldValue)p1);
            default:
                return TextKt.m((TextLayoutResult)p1);
        }
    }
}
