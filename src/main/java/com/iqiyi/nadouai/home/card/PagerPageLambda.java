/*
 * Reduces the pager's current page modulo $pageCount and returns the result as a boxed Integer.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class PagerPageLambda implements Function0 {
    public final PagerState $pagerState;
    public final int $pageCount;

    public PagerPageLambda(PagerState pagerState, int i) {
        this.$pagerState = pagerState;
        this.$pageCount = i;
    }

    @Override
    public final Object invoke() {
        PagerState pagerState = this.$pagerState;
        // Page 7 with pageCount 3 gives 1, and a pageCount of 0 throws ArithmeticException.
        return pagerState.getCurrentPage() % this.$pageCount;
    }
}
