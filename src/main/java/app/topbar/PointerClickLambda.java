/*
 * Tests a pointer position against a box and runs onClick when the position falls inside. The x
 * coordinate is read from the high 32 bits and y from the low 32 bits of the packed Offset.
 */
package app.topbar;

import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PointerClickLambda implements Function1 {
  public final int boxWidth;
  public final int boxHeight;

  public final float clickAreaSlop;
  public final Function0 onClick;

  public PointerClickLambda(int boxWidth, int boxHeight, float clickAreaSlop, Function0 onClick) {
    this.boxWidth = boxWidth;
    this.boxHeight = boxHeight;
    this.clickAreaSlop = clickAreaSlop;
    this.onClick = onClick;
  }

  @Override
  public Object invoke(Object p) {
    Offset it = (Offset) p;

    // Horizontal bounds are widened by the slop, vertical bounds are not
    float clayY = 0f;
    // Example: with boxWidth 100, boxHeight 40 and slop 8, x may range from -8 to 108 and y from 0
    // to 40. So (105, 20) fires, while (105, 41) and (110, 20) do not.
    if (-clickAreaSlop <= Float.intBitsToFloat((int) (it.getPackedValue() >> 32)) && Float.intBitsToFloat((int) (it.getPackedValue() >> 32)) <= boxWidth + clickAreaSlop && clayY <= Float.intBitsToFloat((int) (it.getPackedValue() & 0xffffffffL)) && Float.intBitsToFloat((int) (it.getPackedValue() & 0xffffffffL)) <= boxHeight) {
      onClick.invoke();
    }
    return Unit.INSTANCE;
  }
}
