/*
 * Depending on kind, either passes any value to confirmAnyValue or places nothing in a placement
 * scope.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

public final class PagerOrDraggableFunction implements Function1 {
    public final int kind;

    public PagerOrDraggableFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AnchoredDraggableKt.confirmAnyValue(obj);
            default:
                // Every kind except 0 expects a Placeable.PlacementScope argument.
                return PagerMeasureKt.placeNothing((Placeable.PlacementScope) obj);
        }
    }
}
