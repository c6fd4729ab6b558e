/*
 * Replays a QYLoadingComposeKt.loadingSpinner call with the stored modifier, fraction and enabled
 * flag when Compose re-runs the recompose scope. invoke takes the Composer first and requires the
 * second argument to be a non-null Integer, whose value is unused. $changed gets bit 0 set before
 * updateChangedFlags to force the replay, and $changed1 is passed on as stored.
 */
package app.topbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleComposable implements Function2 {
  public final int $changed;
  public final int $changed1;
  public final Modifier modifier;
  public final float fraction;
  public final boolean enabled;

  public ToggleComposable(Modifier modifier, float fraction, boolean enabled, int $changed, int $changed1) {
    this.modifier = modifier;
    this.fraction = fraction;
    this.enabled = enabled;
    this.$changed = $changed;
    this.$changed1 = $changed1;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    Composer p1v1 = (Composer) p1;
    ((Integer) p2).getClass();
    int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
    final Modifier modifier = this.modifier;
    final float fraction = this.fraction;
    final boolean enabled = this.enabled;
    final int $changed1 = this.$changed1;
    QYLoadingComposeKt.loadingSpinner(modifier, fraction, enabled, p1v1, $changed, $changed1);
    return Unit.INSTANCE;
  }
}
