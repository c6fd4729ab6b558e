/*
 * Forwards a click on one search recommendation to a callback, passing it the recommendation
 * captured at construction.
 */
package com.iqiyi.nadouai.home.card;

import com.iqiyi.nadouai.home.bean.SearchRecommendation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchRecommendationAction implements Function0 {
    public final Function1 $onSelect;
    public final SearchRecommendation $recommendation;

    public SearchRecommendationAction(Function1 function1, SearchRecommendation searchRecommendation) {
        this.$onSelect = function1;
        this.$recommendation = searchRecommendation;
    }

    @Override
    public final Object invoke() {
        // The callback receives the stored recommendation object itself, and its return value is
        // ignored.
        this.$onSelect.invoke(this.$recommendation);
        return Unit.INSTANCE;
    }
}
