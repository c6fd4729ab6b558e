/*
 * Wraps a content lambda so that it runs only when the composer decides the group must execute;
 * otherwise the group is skipped.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShimmerProvider implements Function2 {
    public final Function2 $content;

    public ShimmerProvider(Function2 function2) {
        this.$content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The lowest two bits decide skipping. For example, changed = 2 gives 2 & 3 = 2, so the
        // first argument is false and the composer may skip. Changed = 3 makes it true, and bit 0
        // is also passed on.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Trace start and end are both guarded by the same check, so they stay paired
                // whenever tracing is active.
                ComposerKt.traceEventStart(422240214, changed, -1, "com.iqiyi.nadouai.home.card.ProvideShimmer.<anonymous> (HomeBlock1Skeleton.kt:159)");
            }
            // The content is always invoked with flags 0, whatever flags this wrapper received.
            this.$content.invoke(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping must consume the rest of the group, or the composer's slot positions would
            // go out of step.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
