/*
 * Restart callback for the DebugPage composable: it holds the page data source and the call's
 * flags and, when Compose re-invokes it with a Composer, calls DebugPage again with both.
 */
package com.iqiyi.nadouai.home.test;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DebugPageBaseRecomposer implements Function2 {

    private final int flags;
    private final com.iqiyi.nadouai.base.page.PageDataSource page;

    public DebugPageBaseRecomposer(com.iqiyi.nadouai.base.page.PageDataSource pageDataSource,
            int i) {
        this.page = pageDataSource;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 1 marks the replay as forced, so DebugPage runs instead of skipping.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        DebugPageKt.DebugPage(page, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
