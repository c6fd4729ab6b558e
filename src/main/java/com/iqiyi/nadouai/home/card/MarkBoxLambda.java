/*
 * Re-runs renderMark with the same BoxScope it was created with, plus a captured Mark and index,
 * so the mark is drawn again within that scope.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.home.bean.Mark;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MarkBoxLambda implements Function2 {
    public final BoxScope $boxScope;
    public final int $index;
    public final int $$changed;
    public final Mark $mark;

    public MarkBoxLambda(BoxScope boxScope, Mark mark, int i, int i2) {
        this.$boxScope = boxScope;
        this.$mark = mark;
        this.$index = i;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The BoxScope goes first, then the Mark, index, Composer and the flags with bit 0 forced.
        HomeBlock1Kt.renderMark(this.$boxScope, this.$mark, this.$index, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
