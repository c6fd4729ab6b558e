/*
 * Re-runs BannerPagerDotIndicators with a banner index, page count and modifier captured earlier;
 * the second invoke argument is unused.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TurnPlayBannerBlockLambda implements Function2 {
    public final int $bannerIndex;
    public final int $pageCount;
    public final int $$changed;
    public final Modifier $bannerModifier;

    public TurnPlayBannerBlockLambda(int i, int i2, Modifier modifier, int i3) {
        this.$bannerIndex = i;
        this.$pageCount = i2;
        this.$bannerModifier = modifier;
        this.$$changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unlike the constructor order, the page count is passed after the Composer as the fourth
        // argument, and the flags with bit 0 forced come last.
        HomeTurnPlayBannerBlockKt.BannerPagerDotIndicators(this.$bannerIndex, this.$bannerModifier, composer, this.$pageCount, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
