/*
 * Re-calls goldenAwardBar with the GoldenAwardInfo and modifier captured at construction, using
 * whatever Composer invoke receives first.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.iqiyi.nadouai.home.bean.GoldenAwardInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GoldenAwardLambda implements Function2 {
    public final GoldenAwardInfo $goldenAwardInfo;
    public final int $$changed;
    public final Modifier $awardModifier;

    /**
     * Takes info, modifier, then flags; the flags stay untouched until invoke forces bit 0.
     */
    public GoldenAwardLambda(GoldenAwardInfo goldenAwardInfo, Modifier modifier, int i) {
        this.$goldenAwardInfo = goldenAwardInfo;
        this.$awardModifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Returns Unit. The int second argument of invoke is not read, since the captured flags
        // are what goldenAwardBar gets.
        HomeBlock1Kt.goldenAwardBar(this.$goldenAwardInfo, this.$awardModifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
