/*
 * One Function1 class that applies one of three unrelated one-argument callbacks, chosen by the
 * kind fixed at construction.
 */
package androidx.compose.foundation.draganddrop;

import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class DragAndDropSwitchFunction implements Function1 {
    public final int kind;

    public DragAndDropSwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 draws cached drag-shadow content and kind 1 applies semantics. Every other value,
        // negatives included, restores a saved value. The argument is cast to the type the chosen
        // branch needs, so a mismatched argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                return CacheDrawScopeDragShadowCallback.drawCachedContent((ContentDrawScope) obj);
            case 1:
                return AccessibilityUtilKt.applySemantics((SemanticsPropertyReceiver) obj);
            default:
                return SaverKt.restoreValue(obj);
        }
    }
}
