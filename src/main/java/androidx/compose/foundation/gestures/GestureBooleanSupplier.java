/*
 * A capture-free Function0 that returns a default chosen by kind: a touch-slop flag, a fixed label
 * string, a tonal-elevation flag, an embedding-component check, a fixed UISize, or a
 * directionality map.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.ColorSchemeKt;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

import ui.style.UISize;

public final class GestureBooleanSupplier implements Function0 {
    public final int kind;

    public GestureBooleanSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each call computes its result anew, so case 4 returns a fresh UISize every time. The
        // default branch covers kinds above 4 and negatives, and it calls buildDirectionalityMap
        // again on each invocation.
        switch (this.kind) {
            case 0:
                return DragGestureDetectorKt.defaultShouldAwaitTouchSlop();
            case 1:
                return "Mouse.onStart";
            case 2:
                return ColorSchemeKt.defaultTonalElevationEnabled();
            case 3:
                return SafeActivityEmbeddingComponentProvider.isEmbeddingComponentValid();
            case 4:
                return new UISize("26px", "30px", "30px", "26px", "38px");
            default:
                return CharDirectionality.buildDirectionalityMap();
        }
    }
}
