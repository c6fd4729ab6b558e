/*
 * Composable body that wraps the waterfall grid content in HomeBlock1SkeletonKt.ProvideShimmer,
 * passing along the page state, grid state, item list and column count it captured at
 * construction.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.iqiyi.nadouai.home.card.HomeBlock1SkeletonKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GridContentLambda implements Function2 {
    public final PageState pageState;
    public final LazyStaggeredGridState gridState;
    public final List items;
    public final MutableIntState columnCount;

    public GridContentLambda(PageState pageState, LazyStaggeredGridState gridState, List items, MutableIntState columnCount) {
        this.pageState = pageState;
        this.gridState = gridState;
        this.items = items;
        this.columnCount = columnCount;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // Runs the body only when the changed flags do not allow skipping; otherwise the composer
        // reuses the previous output of this group.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2092235370, changed, -1, "com.iqiyi.nadouai.base.page.ComposeWaterfallScreen.<anonymous>.<anonymous> (ComposeWaterfallScreen.kt:640)");
            }
            // rememberComposableLambda keeps one WaterfallGridContent instance across
            // recompositions and refreshes its captured values, so the shimmer provider receives a
            // stable content lambda.
            HomeBlock1SkeletonKt.ProvideShimmer(ComposableLambdaKt.rememberComposableLambda(1142592580, true, new WaterfallGridContent(this.pageState, this.gridState, this.items, this.columnCount), composer, 54), 0, composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
