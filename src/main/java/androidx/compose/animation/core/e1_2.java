/*
 * Six lambda bodies share this Function1 class, chosen by the int given at construction. Five of
 * them cast the argument to the type they expect and return a static helper's result; the default
 * body returns Unit and does nothing else.
 */
package androidx.compose.animation.core;

import androidx.compose.foundation.gestures.ScrollableKt;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.material.pullrefresh.PullRefreshIndicatorTransformKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.DpOffset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class e1_2 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public e1_2(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        // Cases cover 0 to 4; selector 5 and any other value run the default.
        switch (this.a) {
            case 0:
                DpOffset dpOffset = (DpOffset) it;
                return VectorConvertersKt.l(dpOffset);
            case 1:
                PointerInputChange pointerInputChange = (PointerInputChange) it;
                return ScrollableKt.a(pointerInputChange);
            case 2:
                // KeyframesSpec is in this package, so its nested config type needs no import.
                KeyframesSpec.KeyframesSpecConfig keyframesSpecConfig = (KeyframesSpec.KeyframesSpecConfig) it;
                return ProgressIndicatorKt.o(keyframesSpecConfig);
            case 3:
                ContentDrawScope contentDrawScope = (ContentDrawScope) it;
                return PullRefreshIndicatorTransformKt.a(contentDrawScope);
            case 4:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) it;
                return IconButtonKt.i(semanticsPropertyReceiver);
            default:
                // The cast still rejects an argument that is not a SemanticsPropertyReceiver, even
                // though the value is not used.
                SemanticsPropertyReceiver applySemantics = (SemanticsPropertyReceiver) it;
                return Unit.INSTANCE;
        }
    }
}
