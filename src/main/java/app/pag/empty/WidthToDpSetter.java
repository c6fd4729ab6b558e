/*
 * Size callback that turns a measured IntSize into a Dp and writes it into a shared MutableState
 * for readers of that state.
 */
package app.pag.empty;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WidthToDpSetter implements Function1 {
    public final MutableState dpState;
    public final float widthDivisor;

    public WidthToDpSetter(float widthDivisor, MutableState state) {
        this.dpState = state;
        this.widthDivisor = widthDivisor;
    }

    /**
     * Example: a low 32-bit half of 1120 with divisor 2 gives 1120 * 484 / 560 / 2 = 484 dp. A
     * divisor of zero gives a non-finite float.
     */
    @Override
    public Object invoke(Object obj) {
        // Low 32 bits of the packed IntSize, scaled by 484/560 and the divisor.
        this.dpState.setValue(Dp.box_impl(Dp.constructor_impl((int) (((IntSize) obj).unbox_impl() & 0xffffffffL) * 484.0F / 560 / widthDivisor)));
        return Unit.INSTANCE;
    }
}
