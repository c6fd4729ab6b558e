/*
 * Inner Compose content of UserIPContinueActivity: it shows MainIPContinuePage for that activity
 * and its register params. UserIPContinueThemeContent wraps it in the app theme.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UserIPContinueContent implements Function2<Composer, Integer, Unit> {
    public final UserIPContinueActivity activity;

    public UserIPContinueContent(UserIPContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        // Skips to the end of its group when the caller reports no change ((changed & 3) == 2) and
        // the composer permits. Trace markers are emitted only while a trace is running.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1388062396, changed, -1, "com.iqiyi.nadouai.profile.UserIPContinueActivity.onCreate.<anonymous>.<anonymous> (UserIPContinueActivity.kt:22)");
            }
            UserIPContinueActivity userIPContinueActivity = this.activity;
            // Passes the activity and its registerParams with change flags 0.
            MainIPContinuePageKt.MainIPContinuePage(userIPContinueActivity, userIPContinueActivity.getRegisterParams(), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
