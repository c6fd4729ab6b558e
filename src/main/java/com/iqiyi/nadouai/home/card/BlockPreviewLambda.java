/*
 * Re-runs BlockStoryTopItemKt.BottomMaskView, which takes no data of its own, so only the changed
 * flags are captured.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BlockPreviewLambda implements Function2 {
    public final int $$changed;

    public BlockPreviewLambda(int i) {
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second invoke argument is never read.
        BlockStoryTopItemKt.BottomMaskView(composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
