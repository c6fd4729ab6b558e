/*
 * Passes any argument straight to AnchoredDraggableState.acceptValue and returns its result.
 */
package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function1;

public final class AnchoredDraggableStateFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AnchoredDraggableState.acceptValue(obj);
    }
}
