/*
 * Holds two captures and acts by kind. Kind 0 feeds a frame time into an updatable animation state
 * together with a callback. Any other kind draws a radio button dot from two states.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material.RadioButtonKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class UpdatableAnimationFunction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public UpdatableAnimationFunction(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is the frame time as a Long. The first capture is the state and the
                // second is the callback passed to it.
                return UpdatableAnimationState.onFrame((UpdatableAnimationState) this.first, (Function1) this.second, (Long) obj);
            default:
                return RadioButtonKt.drawRadioDot((State) this.first, (State) this.second, (DrawScope) obj);
        }
    }
}
