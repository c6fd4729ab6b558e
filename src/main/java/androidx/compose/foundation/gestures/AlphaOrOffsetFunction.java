/*
 * Wraps a captured State and either dispatches an Offset delta through it or copies its value into
 * a graphics layer's alpha.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlphaOrOffsetFunction implements Function1 {
    public final int kind;
    public final State state;

    public AlphaOrOffsetFunction(State state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Scrollable2DStateKt.dispatchDelta(this.state, (Offset) obj);
            default:
                ((GraphicsLayerScope) obj).setAlpha(((Number) this.state.getValue()).floatValue());
                return Unit.INSTANCE;
        }
    }
}
