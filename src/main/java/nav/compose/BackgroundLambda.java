/*
 * Holds the arguments of one StyledTab.TabContent call so that the call can be run again. invoke
 * receives the Composer and an unused Integer, then calls TabContent with the same captured
 * values.
 */
package nav.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.nav.top.TabStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackgroundLambda implements Function2 {
    public final TabStyle state;
    public final boolean expanded;
    public final long color;
    public final float elevation;
    public final int changed;

    public BackgroundLambda(TabStyle state, boolean expanded, long color, float elevation, int changed) {
        this.state = state;
        this.expanded = expanded;
        this.color = color;
        this.elevation = elevation;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // changed | 1 sets the lowest changed-flag bit, and updateChangedFlags then adjusts the
        // flags for the repeated call.
        StyledTab.TabContent(state, expanded, color, elevation, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
