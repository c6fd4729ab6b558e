/*
 * A Function3 that casts its arguments to two PointerInputChanges and an Offset, in that order,
 * and returns DragGestureDetectorKt.j's result for them.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.jvm.functions.Function3;

public final class y0_2 implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return DragGestureDetectorKt.j((PointerInputChange) obj, (PointerInputChange) obj2, (Offset) obj3);
    }
}
