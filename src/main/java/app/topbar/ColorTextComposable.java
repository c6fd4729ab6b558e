/*
 * Replays an IconKt2.Icon call with the stored resource id, text, modifier and color when Compose
 * re-runs the recompose scope. The Composer arrives as the first invoke argument, and the second
 * is only checked to be an Integer. $dirty gets bit 0 set before updateChangedFlags so the replay
 * is forced, while $default is passed unchanged.
 */
package app.topbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ColorTextComposable implements Function2 {
  public final int resId;
  public final String text;
  public final Modifier modifier;
  public final Color color;
  public final int $dirty;
  public final int $default;

  public ColorTextComposable(int resId, String text, Modifier modifier, Color color, int $dirty, int $default) {
    this.resId = resId;
    this.text = text;
    this.modifier = modifier;
    this.color = color;
    this.$dirty = $dirty;
    this.$default = $default;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    Composer p1v1 = (Composer) p1;
    ((Integer) p2).getClass();
    int $dirty = RecomposeScopeImplKt.updateChangedFlags(this.$dirty | 1);
    int resId = this.resId;
    final String text = this.text;
    final Modifier modifier = this.modifier;
    final Color color = this.color;
    final int $default = this.$default;
    IconKt2.Icon(resId, text, modifier, color, p1v1, $dirty, $default);
    return Unit.INSTANCE;
  }
}
