package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function2;

/**
 * Function2 taking a SaverScope and an AnchoredDraggableState, in that order: the saver's save
 * step, which keeps the state's current value.
 */
public final class s implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnchoredDraggableState) obj2).getCurrentValue();
    }
}
