/*
 * Item content for a lazy staggered grid. It draws one HomeBlock1Skeleton placeholder per index
 * and picks the placeholder's shape from the captured list of numbers. Compose passes the item
 * scope, the index, the composer and the changed bits, and this code skips work when neither the
 * scope nor the index changed.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.iqiyi.nadouai.home.card.HomeBlock1SkeletonKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class AspectRatioItemContent
        implements Function4
{
    public final List aspectRatios;
    public AspectRatioItemContent(List aspectRatios) {
        this.aspectRatios = aspectRatios;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        LazyStaggeredGridItemScope bounds = (LazyStaggeredGridItemScope) p1;
        int index = ((Number) p2).intValue();
        Composer $composer = (Composer) p3;
        int $dirty = ((Number) p4).intValue();
        int dirty = $dirty;
        // Where the caller left a parameter's bits unknown, the composer is asked, and either the
        // changed bit (4 or 32) or the unchanged bit (2 or 16) is set.
        if (($dirty & 0x6) == 0) {
            dirty |= $composer.changed(bounds) ? 4 : 2;
        }
        if (($dirty & 0x30) == 0) {
            dirty |= $composer.changed(index) ? 32 : 16;
        }
        // Skips only when both parameters are known unchanged and the low force bit is clear,
        // which is the masked value 0x92.
        if (($composer.shouldExecute((dirty & 0x93) != 0x92, dirty & 0x1))) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-334987442, dirty, -1, "androidx.compose.foundation.lazy.staggeredgrid.items.<anonymous> (LazyStaggeredGridDsl.kt:400)");
            }
            int aspectRatio = ((Number) this.aspectRatios.get(index)).intValue();
            $composer.startReplaceGroup(938392686);
            // Numbers divisible by 3 give a wide 4:3 ratio, and all others a tall 3:4. For
            // example, 6 gives about 1.33 and 7 gives 0.75. The default mask 1 leaves the null
            // first argument at its default.
            HomeBlock1SkeletonKt.HomeBlock1Skeleton(null, aspectRatio % 3 == 0 ? 4.0F / 3 : 3.0F / 4, $composer, 0, 1);
            $composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
