/*
 * A Function1 selected by a. Case 0 hands the raw argument to AnchoredDraggableState.Companion's
 * e. Any other value passes a SemanticsPropertyReceiver to SelectableGroupKt.a, and either result
 * is returned unchanged.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.selection.SelectableGroupKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class u implements Function1 {
    public final int a;

    public u(int i) {
        this.a = i;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return ((AnchoredDraggableState.Companion) null).e(obj);
            default:
                return SelectableGroupKt.a((SemanticsPropertyReceiver) obj);
        }
    }
}
