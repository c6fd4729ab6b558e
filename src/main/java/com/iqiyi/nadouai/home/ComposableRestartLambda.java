/*
 * Restart block that calls PostLocalVideoProgressUiKt.progressBar again with the stored key and
 * flags. It takes the Composer from the first invoke argument and ignores the second.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableRestartLambda implements Function2 {
    public final int key;
    public final int changedFlags;

    public ComposableRestartLambda(int key, int changedFlags) {
        this.key = key;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        int i = changedFlags;
        // The lowest bit is set on the stored flags before updateChangedFlags adjusts them.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
        PostLocalVideoProgressUiKt.progressBar(key, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
