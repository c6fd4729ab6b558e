/*
 * A Function2 that takes a SaverScope and an AnchoredDraggableState, in that order, and forwards
 * both to AnchoredDraggableState.Companion's a.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class p_2 implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnchoredDraggableState.Companion) null).a((SaverScope) obj, (AnchoredDraggableState) obj2);
    }
}
