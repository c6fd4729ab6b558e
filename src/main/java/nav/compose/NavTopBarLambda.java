/*
 * Stores the nine captured values of one StyledTab.StyledTab call, including the click callback,
 * navigation controller and selected index, so the call can be repeated with identical inputs.
 * invoke expects a Composer first and an Integer second. The Integer is only unboxed, so a null or
 * non-Integer second argument fails at the cast or the unboxing.
 */
package nav.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.nav.top.NavigationTopNavController;
import com.iqiyi.nadouai.nav.top.TabAnimationSpec;
import com.iqiyi.nadouai.nav.top.TabStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NavTopBarLambda implements Function2 {
    public final TabStyle state;
    public final boolean expanded;
    public final float height;
    public final TabAnimationSpec tabItem;
    public final boolean enabled;
    public final Function0 onClick;
    public final NavigationTopNavController navController;
    public final int selectedIndex;
    public final int changed;

    public NavTopBarLambda(TabStyle state, boolean expanded, float height, TabAnimationSpec tabItem, boolean enabled, Function0 onClick, NavigationTopNavController navController, int selectedIndex, int changed) {
        this.state = state;
        this.expanded = expanded;
        this.height = height;
        this.tabItem = tabItem;
        this.enabled = enabled;
        this.onClick = onClick;
        this.navController = navController;
        this.selectedIndex = selectedIndex;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Composer comes from the caller rather than a field, and changed gets its lowest bit
        // set before updateChangedFlags.
        StyledTab.StyledTab(state, expanded, height, tabItem, enabled, onClick, navController, selectedIndex, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
