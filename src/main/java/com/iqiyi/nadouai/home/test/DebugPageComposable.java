/*
 * Re-invokes the MessageCenterItem composable with the stored changed flags, taking the Composer
 * from the first argument, ignoring the int second argument and returning Unit.
 */
package com.iqiyi.nadouai.home.test;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DebugPageComposable implements Function2 {
    /**
     * Flags from the original call; ORing in 1 before updateChangedFlags sets the lowest bit of
     * what MessageCenterItem receives.
     */
    public final int changed;

    public DebugPageComposable(int changed) {
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        DebugPageKt.MessageCenterItem(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
