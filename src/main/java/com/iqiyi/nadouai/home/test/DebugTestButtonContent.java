/*
 * Body of a TextButton inside TestH5DomainSwitchItem. When the group must run, it remembers one
 * click action built around toggleState and draws a TextButton labelled by
 * DebugPageLambdas.lambda3; otherwise it skips the group.
 */
package com.iqiyi.nadouai.home.test;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DebugTestButtonContent implements Function2 {

    private final MutableState toggleState;

    public DebugTestButtonContent(MutableState mutableState) {
        this.toggleState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // Skips unless inputs changed or bit 1 forces it: low bits 2 skip, 3 run.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1264349381, intValue, -1,
                        "com.iqiyi.nadouai.home.test.TestH5DomainSwitchItem.<anonymous> (DebugPage.kt:412)");
            }
            Composer composer2 = composer;
            Object value = composer2.rememberedValue();
            // No key is checked, so the action is built once per slot and keeps the first
            // toggleState even if this content is later built with another state.
            if (value == Composer.Companion.getEmpty()) {
                value = new androidx.compose.foundation.a_2(toggleState, 2);
                composer2.updateRememberedValue(value);
            }
            // lambda3 supplies the label; only the click action and content are set.
            ButtonKt.TextButton((Function0) value, null, false, null, null, null, null, null,
                    null, (Function3) DebugPageLambdas.lambda3,
                    composer, 805306374, 510);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
