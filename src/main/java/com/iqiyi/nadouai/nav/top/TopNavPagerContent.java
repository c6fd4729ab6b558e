/*
 * Each invoke passes the captured controller, pager state and flag to SyncNavigationWithPager,
 * along with the Composer from its first argument. The stored changed flags gain the force bit,
 * while the default mask is forwarded unchanged.
 */
package com.iqiyi.nadouai.nav.top;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that reruns SyncNavigationWithPager with the captured controller, pager state and
 * auto-sync flag.
 */
public final class TopNavPagerContent implements Function2 {
    public final NavigationTopNavController $navController;
    public final PagerState $pagerState;
    public final boolean $autoSync;
    public final int $$changed;
    public final int $$default;

    public TopNavPagerContent(NavigationTopNavController navController, PagerState pager, boolean enabled, int changed, int defaultValue) {
        this.$navController = navController;
        this.$pagerState = pager;
        // The constructor's enabled parameter becomes $autoSync, the third argument of the rerun
        // call.
        this.$autoSync = enabled;
        this.$$changed = changed;
        this.$$default = defaultValue;
    }

    @Override
    public final Object invoke(Object fobj, Object bobj0) {
        Composer composer = (Composer) fobj;
        // The force bit makes the rerun execute even if the controller, pager state and flag are
        // the same as before.
        int defaultComposerUpdate0 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);

        TopNavigationControllerKt.SyncNavigationWithPager(this.$navController, this.$pagerState, this.$autoSync, composer, defaultComposerUpdate0, this.$$default);
        return Unit.INSTANCE;
    }

}
