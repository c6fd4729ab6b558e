/*
 * Outer Compose content of UserIPContinueActivity. It picks AppTheme.DARK when the app is in night
 * mode and AppTheme.LIGHT otherwise, and provides that theme around UserIPContinueContent.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.velreren.video.qyui.ThemeLocals;
import com.velreren.video.qyui.theme.AppTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.velreren.context.theme.ThemeUtils;

public final class UserIPContinueThemeContent implements Function2<Composer, Integer, Unit> {
    public final UserIPContinueActivity activity;

    public UserIPContinueThemeContent(UserIPContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        // Same skip rule as the inner content: no reported change plus composer permission means
        // the body is skipped.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-60286520, changed, -1,
                        "com.iqiyi.nadouai.profile.UserIPContinueActivity.onCreate.<anonymous> (UserIPContinueActivity.kt:21)");
            }
            UserIPContinueActivity userIPContinueActivity = this.activity;
            // rememberComposableLambda keeps one lambda instance across recompositions and updates
            // it with the new UserIPContinueContent. The two null arguments and the flag values
            // are passed through as given.
            ThemeLocals.ProvideAppTheme(ThemeUtils.isAppNightMode(userIPContinueActivity) ? AppTheme.DARK : AppTheme.LIGHT, null, null,
                    ComposableLambdaKt.rememberComposableLambda(-1388062396, true, new UserIPContinueContent(userIPContinueActivity), composer, 54), composer,
                    3072);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
