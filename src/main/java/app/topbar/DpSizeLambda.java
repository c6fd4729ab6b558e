/*
 * Receives a measured IntSize and takes its height. It scales the height by 484/560, divides by
 * density to turn pixels into dp, and writes the result into dpState.
 */
package app.topbar;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DpSizeLambda implements Function1 {
  public final MutableState dpState;

  public final float density;

  public DpSizeLambda(float density, MutableState dpState) {
    this.dpState = dpState;
    this.density = density;
  }

  @Override
  public Object invoke(Object p) {
    Object size = p;
    // The low 32 bits of the packed size hold the height. For example, 560 px at density 2 gives
    // 560 * 484 / 560 / 2 = 242 dp.
    int height = (int) (((IntSize) size).unbox_impl() & 0xffffffffL);
    float dpNum = height * 484f / 560f / density;
    Dp newDp = Dp.box_impl(Dp.constructor_impl(dpNum));
    dpState.setValue(newDp);
    return Unit.INSTANCE;
  }
}
