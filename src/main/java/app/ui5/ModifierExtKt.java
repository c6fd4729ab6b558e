/*
 * Composable helper that gives each call site one ClickThrottleState kept across recompositions,
 * creating it on first composition.
 */
package app.ui5;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ModifierExtKt {

    @Composable
    @NotNull
    public static final ClickThrottleState rememberClickThrottler(@Nullable Composer composer) {

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1317440020, 0, -1,
                "com.iqiyi.nadouai.base.utils.rememberClickThrottler " +
                    "(ModifierExt.kt:85)");
        }

        // The 300 ms value acts only as a remember key: a change recreates the state, but the
        // value is not stored in it; DragHitTester applies its own 300 ms check.
        long throttleMs = 300;

        boolean changed = composer.changed(throttleMs);
        Object rememberedValue = composer.rememberedValue();

        // Recreating the state resets lastClickTime to zero, so the first click after a reset
        // always passes the throttle.
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new ClickThrottleState();
            composer.updateRememberedValue(rememberedValue);
        }

        ClickThrottleState throttlerState = (ClickThrottleState) rememberedValue;

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return throttlerState;
    }
}
