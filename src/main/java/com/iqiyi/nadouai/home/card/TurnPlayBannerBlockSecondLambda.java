/*
 * Keeps the selected banner index, the total page count and a modifier so BannerPagerDotIndicators
 * can be composed again with the same inputs.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TurnPlayBannerBlockSecondLambda implements Function2 {
    public final int $bannerIndex;
    public final int $pageCount;
    public final int $$changed;
    public final Modifier $bannerModifier;

    public TurnPlayBannerBlockSecondLambda(int i, int i2, Modifier modifier, int i3) {
        this.$bannerIndex = i;
        this.$pageCount = i2;
        this.$bannerModifier = modifier;
        this.$$changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // $pageCount goes in after the Composer, not beside $bannerIndex. The flags are forced
        // with bit 0 before updateChangedFlags, so this call is not skipped.
        HomeTurnPlayBannerBlockKt.BannerPagerDotIndicators(this.$bannerIndex, this.$bannerModifier, composer, this.$pageCount, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
