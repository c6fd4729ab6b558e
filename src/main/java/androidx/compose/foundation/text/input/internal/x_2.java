/*
 * Function1 whose body is chosen by the id a. Id 0 passes a List with the semantics node to
 * CoreTextFieldSemanticsModifierNode.j. Id 1 passes a Float with a Density to BottomDrawerState.b.
 * Id 2 ends a slider gesture. Any other id stores a Boolean in a MutableState.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material.BottomDrawerState;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Shared Function1; the body to run is selected by a.
public final class x_2 implements Function1 {
    public final int a;
    public final Object b;

    public x_2(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.a) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.j((CoreTextFieldSemanticsModifierNode) this.b, (List) object);
            case 1:
                return BottomDrawerState.b((Density) this.b, (Float) object);
            case 2: {
                SliderState sliderState = (SliderState) this.b;
                // The invoke argument is not used here; a zero delta is dispatched first, then the
                // slider's gesture-end action runs.
                sliderState.dispatchRawDelta(0.0F);
                sliderState.getGestureEndAction$material3().invoke();
                return Unit.INSTANCE;
            }
            default: {
                MutableState state = (MutableState) this.b;
                Boolean value = (Boolean) object;
                // The argument is cast to Boolean before it is stored, so a non-Boolean throws
                // ClassCastException, while null passes the cast and is stored as is.
                state.setValue(value);
                return Unit.INSTANCE;
            }
        }
    }
}
