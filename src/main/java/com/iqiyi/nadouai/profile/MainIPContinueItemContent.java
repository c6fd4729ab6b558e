/*
 * Composable content that renders MainIPContinuePageKt.RightMore from captured values. It reads
 * the current title and card from two MutableState holders during composition and passes them on
 * with the context and width.
 */
package com.iqiyi.nadouai.profile;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.iqiyi.nadouai.base.card.CardEventBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainIPContinueItemContent implements Function2<Composer, Integer, Unit> {
    public final MutableState cardState;
    public final Context context;
    public final MutableState titleState;
    public final float width;

    public MainIPContinueItemContent(Context context, float width, MutableState titleState, MutableState cardState) {
        this.context = context;
        this.width = width;
        this.titleState = titleState;
        this.cardState = cardState;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        // The body runs unless the caller's flags report no change ((changed & 3) == 2) and the
        // composer allows a skip. For example, changed 0 always runs it, while changed 2 may skip
        // to the group end.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2099131185, changed, -1, "com.iqiyi.nadouai.profile.MainIPContinuePage.<anonymous>.<anonymous>.<anonymous> (MainIPContinuePage.kt:244)");
            }
            // The states are raw, so titleState must hold a String and cardState a
            // CardEventBinder, or this cast throws ClassCastException.
            MainIPContinuePageKt.RightMore(this.context, (String)this.titleState.getValue(), (CardEventBinder)this.cardState.getValue(), this.width, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
