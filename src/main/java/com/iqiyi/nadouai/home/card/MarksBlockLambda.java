/*
 * Captures everything poster needs (an index, a title, a modifier, a corner radius and a Marks
 * value), so poster can be called again from a Function2 that receives only a Composer and an int.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.iqiyi.nadouai.home.bean.Marks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MarksBlockLambda implements Function2 {
    public final float $cornerRadius;
    public final int $blockIndex;
    public final String $blockTitle;
    public final int $$changed;
    public final Modifier $blockModifier;
    public final Marks $marks;

    /**
     * Parameter order here matches poster's order, except that the flags come last and the
     * Composer is supplied later by invoke.
     */
    public MarksBlockLambda(int i, String str, Modifier modifier, float f, Marks marks, int i2) {
        this.$blockIndex = i;
        this.$blockTitle = str;
        this.$blockModifier = modifier;
        this.$cornerRadius = f;
        this.$marks = marks;
        this.$$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        HomeBlock1Kt.poster(this.$blockIndex, this.$blockTitle, this.$blockModifier, this.$cornerRadius, this.$marks, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
