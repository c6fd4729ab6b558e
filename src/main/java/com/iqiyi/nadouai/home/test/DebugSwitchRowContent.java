/*
 * Body of a TextButton inside TestH5DomainSwitchItem. When Compose decides the group must run, it
 * remembers a click action built from the switch, input and result states and draws a TextButton
 * labelled by DebugPageLambdas.lambda2. Otherwise it skips the group so the earlier output stays.
 * Trace events bracket the work only while tracing is on.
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

import app.publisher.panel.DebugConfigFunction;

public final class DebugSwitchRowContent implements Function2 {

    private final MutableState inputState;
    private final MutableState resultState;
    private final MutableState switchState;

    public DebugSwitchRowContent(MutableState mutableState, MutableState mutableState2,
            MutableState mutableState3) {
        this.switchState = mutableState;
        this.inputState = mutableState2;
        this.resultState = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // Low two bits equal to 2 mean no input changed, so the group runs only if forced by bit
        // 1; for example 2 skips, 3 runs, and 0 runs.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(383013561, intValue, -1,
                        "com.iqiyi.nadouai.home.test.TestH5DomainSwitchItem.<anonymous> (DebugPage.kt:398)");
            }
            MutableState checked = this.switchState;
            // The action is rebuilt only when switchState differs from the last composition or
            // nothing is remembered yet; a new inputState or resultState alone keeps the old
            // action and its old references.
            boolean changed = composer.changed(checked);
            Object value = composer.rememberedValue();
            if (changed || value == Composer.Companion.getEmpty()) {
                value = new DebugConfigFunction(checked, inputState, resultState, 1);
                composer.updateRememberedValue(value);
            }
            // The remembered action is the click handler and lambda2 the label; the other slots
            // are left null or false.
            ButtonKt.TextButton((Function0) value, null, false, null, null, null, null, null,
                    null, (Function3) DebugPageLambdas.lambda2,
                    composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
