/*
 * Restart callback that replays DebugSwitchItem with the boolean and flags from the original call
 * and the Composer Compose passes in.
 */
package com.iqiyi.nadouai.home.test;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DebugToggleRecomposer implements Function2 {

    private final boolean enabled;
    private final int flags;

    public DebugToggleRecomposer(boolean z, int i) {
        this.enabled = z;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing 1 forces the replay so DebugSwitchItem runs instead of skipping.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        DebugPageKt.DebugSwitchItem(this.enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
