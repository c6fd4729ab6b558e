/*
 * Re-invokes SearchRecommendationItem with a captured recommendation, click callback and modifier,
 * forwarding the Composer from invoke and a forced copy of the changed flags.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.iqiyi.nadouai.home.bean.SearchRecommendation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchRecommendationClickLambda implements Function2 {
    public final Function0 $onClick;
    public final int $$changed;
    public final Modifier $recommendationModifier;
    public final SearchRecommendation $recommendation;

    /**
     * The callback is stored, not called. It reaches SearchRecommendationItem unchanged and runs
     * only if that composable calls it.
     */
    public SearchRecommendationClickLambda(SearchRecommendation searchRecommendation, Function0 function0, Modifier modifier, int i) {
        this.$recommendation = searchRecommendation;
        this.$onClick = function0;
        this.$recommendationModifier = modifier;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The int second argument of invoke is ignored, and bit 0 ORed into $$changed stops the
        // call from being skipped.
        BlockSearchRecItem14Kt.SearchRecommendationItem(this.$recommendation, this.$onClick, this.$recommendationModifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
