/*
 * Composable lambda body that emits nothing: apart from optional trace markers, it either skips
 * its group or returns Unit at once.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainHomePageLambda implements Function2 {
    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        int intValue = (Integer) o2;
        // When the low two bits of the changed value are 2 (for 2 or 6, say), the first argument
        // is false and the composer may skip, with skipToGroupEnd moving past the group.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(955640063, intValue, -1, "com.iqiyi.nadouai.home.ComposableSingletons$MainHomePageKt.lambda$955640063.<anonymous> (MainHomePage.kt:321)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
