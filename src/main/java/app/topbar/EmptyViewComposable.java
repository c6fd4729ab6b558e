/*
 * Replays an EmptyViewKt.EmptyView call with the stored modifier, text, view type and click
 * callback when Compose re-runs the recompose scope. invoke expects the Composer first and an
 * Integer second, whose value is ignored. Only the first flag word goes through
 * updateChangedFlags, with bit 0 set to mark the replay as forced. $$changed1 is handed on exactly
 * as stored.
 */
package app.topbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.velreren.video.qyui.widget.EmptyViewType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EmptyViewComposable implements Function2 {
  public final int $$changed;
  public final int $$changed1;
  public final Modifier modifier;
  public final String text;
  public final EmptyViewType viewType;
  public final Function0 onClick;

  public EmptyViewComposable(Modifier modifier, String text, EmptyViewType viewType, Function0 onClick, int $$changed, int $$changed1) {
    this.modifier = modifier;
    this.text = text;
    this.viewType = viewType;
    this.onClick = onClick;
    this.$$changed = $$changed;
    this.$$changed1 = $$changed1;
  }


  @Override
  public Object invoke(Object p1, Object p2) {
    Composer p1v1 = (Composer) p1;
    ((Integer) p2).getClass();
    int $$changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
    final Modifier modifier = this.modifier;
    final String text = this.text;
    final EmptyViewType viewType = this.viewType;
    final Function0 onClick = this.onClick;
    final int $$changed1 = this.$$changed1;
    EmptyViewKt.EmptyView(modifier, text, viewType, onClick, p1v1, $$changed, $$changed1);
    return Unit.INSTANCE;
  }
}
