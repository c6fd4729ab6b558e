/*
 * Restart callback that runs UsePageAutoRefresh again with the captured config, enabled flag and
 * refresh callback. Each call rebuilds the changed flags from the captured value and ignores the
 * flags Compose passes in.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PageAutoRefreshComposable
        implements Function2
{
    public final PageAutoRefreshConfig hookState;
    public final boolean enabled;
    public final Function0 onRefresh;
    public final int changedFlags;
    public PageAutoRefreshComposable(PageAutoRefreshConfig hookState, boolean enabled, Function0 onRefresh, int changedFlags) {
        this.hookState = hookState;
        this.enabled = enabled;
        this.onRefresh = onRefresh;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Setting bit 1 before updateChangedFlags gives the flags in the form UsePageAutoRefresh
        // expects when it is re-entered from a restart.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PageAutoRefreshHookKt.UsePageAutoRefresh(this.hookState, this.enabled, this.onRefresh, composer, changed);
        return Unit.INSTANCE;
    }
}
