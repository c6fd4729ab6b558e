/*
 * Restart callback that runs TestH5DomainSwitchItem again, passing the Composer from Compose and
 * the flags captured when it was built.
 */
package com.iqiyi.nadouai.home.test;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DebugFooterRecomposer implements Function2 {

    private final int flags;

    public DebugFooterRecomposer(int i) {
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing 1 into the flags forces this rerun instead of letting it skip.
        DebugPageKt.TestH5DomainSwitchItem(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
