/*
 * Stores the arguments of one QYTopBar call and replays that call when Compose asks the recompose
 * scope to run again. invoke casts its first argument to the Composer and only checks that the
 * second is an Integer, without using its value. Both change-flag words go through
 * updateChangedFlags, and the first has bit 0 set so the replay counts as forced. The defaults
 * mask is passed on unchanged.
 */
package app.topbar;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonComposable implements Function2 {
  public final Modifier modifier;
  public final String text;
  public final Function0 onClick;
  public final float elevation;
  public final Function2 content;
  public final PaddingValues padding;
  public final long shape;
  public final boolean enabled;
  public final int $$changed;
  public final int $$changed1;
  public final int $$default;

  public ButtonComposable(Modifier modifier, String text, Function0 onClick, float elevation, Function2 content, PaddingValues padding, long shape, boolean enabled, int $$changed, int $$changed1, int $$default) {
    this.modifier = modifier;
    this.text = text;
    this.onClick = onClick;
    this.elevation = elevation;
    this.content = content;
    this.padding = padding;
    this.shape = shape;
    this.enabled = enabled;
    this.$$changed = $$changed;
    this.$$changed1 = $$changed1;
    this.$$default = $$default;
  }


  @Override
  public Object invoke(Object p1, Object p2) {
    Composer p1v1 = (Composer) p1;
    ((Integer) p2).getClass();
    int $$changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
    int $$changed1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
    Modifier modifier = this.modifier;
    String text = this.text;
    Function0 onClick = this.onClick;
    float elevation = this.elevation;
    Function2 content = this.content;
    PaddingValues padding = this.padding;
    long shape = this.shape;
    boolean enabled = this.enabled;
    int $$default = this.$$default;
    // Arguments go in the order they were stored, with the Composer inserted after enabled and
    // before the three flag words.
    QYTopBarKt.QYTopBar(modifier, text, onClick, elevation, content, padding, shape, enabled, p1v1, $$changed, $$changed1, $$default);
    return Unit.INSTANCE;
  }
}
