/*
 * Replays a QYTopBarContent call with the six stored arguments when Compose re-runs the recompose
 * scope. The first invoke argument must be the Composer. The second only has to be a non-null
 * Integer, since its value is never read. Only one change-flag word is kept, and bit 0 is set
 * before updateChangedFlags so the replayed call is forced.
 */
package app.topbar;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonComposable2 implements Function2 {
  public final Modifier modifier;
  public final String text;
  public final Function0 onClick;
  public final float elevation;
  public final Function2 content;
  public final PaddingValues padding;
  public final int $$changed;

  public ButtonComposable2(Modifier modifier, String text, Function0 onClick, float elevation, Function2 content, PaddingValues padding, int $$changed) {
    this.modifier = modifier;
    this.text = text;
    this.onClick = onClick;
    this.elevation = elevation;
    this.content = content;
    this.padding = padding;
    this.$$changed = $$changed;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    Composer p1v1 = (Composer) p1;
    ((Integer) p2).getClass();
    int $$changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
    Modifier modifier = this.modifier;
    String text = this.text;
    Function0 onClick = this.onClick;
    float elevation = this.elevation;
    Function2 content = this.content;
    PaddingValues padding = this.padding;
    QYTopBarKt.QYTopBarContent(modifier, text, onClick, elevation, content, padding, p1v1, $$changed);
    return Unit.INSTANCE;
  }
}
