/*
 * Forwards a drag-start Offset to DragGestureDetectorKt.defaultOnDragStart and returns its result.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

public final class DragOffsetFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return DragGestureDetectorKt.defaultOnDragStart((Offset) obj);
    }
}
