/*
 * Composable content that wraps a skeleton grid in a shimmer provider. When it is not skipped, it
 * builds a SkeletonGridLambda from the stored grid state and items, remembers it as a composable
 * lambda and passes that to ProvideShimmer.
 */
package com.iqiyi.nadouai.license;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.iqiyi.nadouai.home.card.HomeBlock1SkeletonKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkeletonContent implements Function2 {

    public final LazyStaggeredGridState gridState;

    public final List items;

    public SkeletonContent(LazyStaggeredGridState lazyStaggeredGridState, List list) {
        this.gridState = lazyStaggeredGridState;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Integer) obj2).intValue();
        // When the low two bits of changed equal 2, the composer may skip and keep the previous
        // output.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1352323795, changed, -1, "com.iqiyi.nadouai.license.SkeletonUi.<anonymous>.<anonymous> (LicenseUi.kt:169)");
            }
            // A new wrapper is built on each run, but rememberComposableLambda keeps a single
            // composable lambda across recompositions and updates its body.
            SkeletonGridLambda skeletonGridLambda = new SkeletonGridLambda(this.gridState, this.items);
            HomeBlock1SkeletonKt.ProvideShimmer(ComposableLambdaKt.rememberComposableLambda(1633374309, true, skeletonGridLambda, composer, 54), 0, composer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
