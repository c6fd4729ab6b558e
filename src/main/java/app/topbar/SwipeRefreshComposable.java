/*
 * Replays a FooterIndicatorKt.FooterIndicator call with the stored refresh state, indicator size
 * and ComposeSingletons content when Compose re-runs the recompose scope. invoke takes the
 * Composer as its first argument and only checks that the second is an Integer. The single flag
 * word gets bit 0 set before updateChangedFlags, so the replayed call is forced.
 */
package app.topbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwipeRefreshComposable implements Function2 {
  public final QYSwipeRefreshState state;
  public final float indicatorSize;
  public final ComposeSingletons content;
  public final int $$changed;

  public SwipeRefreshComposable(QYSwipeRefreshState state, float indicatorSize, ComposeSingletons content, int $$changed) {
    this.state = state;
    this.indicatorSize = indicatorSize;
    this.content = content;
    this.$$changed = $$changed;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    final Composer p1v1 = (Composer) p1;
    ((Integer) p2).getClass();
    int $$changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
    final QYSwipeRefreshState state = this.state;
    final float indicatorSize = this.indicatorSize;
    final ComposeSingletons content = this.content;
    FooterIndicatorKt.FooterIndicator(state, indicatorSize, content, p1v1, $$changed);
    return Unit.INSTANCE;
  }
}
