/*
 * A Function1 selected by a. Case 0 gives the raw argument to AnchoredDraggableState.Companion's
 * c. Any other value casts it to SelectionMovementDeletionContext for TextFieldKeyEventHandler.b,
 * and either result is returned as is.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.text.input.internal.TextFieldKeyEventHandler;
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;

import kotlin.jvm.functions.Function1;

public final class w implements Function1 {
    public final int a;

    public w(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return ((AnchoredDraggableState.Companion) null).c(obj);
            default:
                return TextFieldKeyEventHandler.b((SelectionMovementDeletionContext) obj);
        }
    }
}
