/*
 * Outer composable body of the settings activity. When allowed to run, it picks AppTheme.DARK or
 * AppTheme.LIGHT from ThemeUtils.isAppNightMode and gives ProvideAppTheme a remembered lambda that
 * wraps SettingPageContent. The lambda key -284386401 is the same number SettingPageContent uses
 * for its trace event, and the composer uses it to keep that inner lambda across recompositions.
 */
package com.iqiyi.nadouai.setting;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.velreren.video.qyui.ThemeLocals;
import com.velreren.video.qyui.theme.AppTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.velreren.context.theme.ThemeUtils;

public final class SettingThemeContent implements Function2 {
    public final SettingActivity activity;

    public SettingThemeContent(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer)o1;
        int changed = (Integer)o2;
        int stability = SettingActivity.STABILITY;
        // This uses the same skip rule as SettingPageContent: execution is requested unless
        // (changed & 3) == 2.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(987386659, changed, -1, "com.iqiyi.nadouai.setting.SettingActivity.onCreate.<anonymous> (SettingActivity.kt:17)");
            }

            SettingActivity activity = this.activity;
            // Night mode is checked each time this block executes, so the theme follows the
            // activity's current mode whenever it runs.
            ThemeLocals.ProvideAppTheme(ThemeUtils.isAppNightMode(activity) ? AppTheme.DARK : AppTheme.LIGHT, null, null, ComposableLambdaKt.rememberComposableLambda(-284386401, true, new SettingPageContent(activity), composer, 54), composer, 3072);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
