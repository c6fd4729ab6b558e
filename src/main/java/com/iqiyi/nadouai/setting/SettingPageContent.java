/*
 * Composable body of the settings screen. When the composer decides this group must run, it
 * renders SettingPage for the stored activity, framed by trace events while tracing is on;
 * otherwise it skips to the group end. SettingThemeContent creates it as the content of the app
 * theme.
 */
package com.iqiyi.nadouai.setting;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SettingPageContent implements Function2 {
    public final SettingActivity activity;

    public SettingPageContent(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer)o1;
        int changed = (Integer)o2;
        int stability = SettingActivity.STABILITY;
        // The first argument is false only when (changed & 3) == 2, for example 2 or 6, and only
        // then may the composer skip. Values such as 0, 1 or 3 make it execute.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Start and end trace calls are paired under the same condition, so a trace is
                // never left open.
                ComposerKt.traceEventStart(-284386401, changed, -1, "com.iqiyi.nadouai.setting.SettingActivity.onCreate.<anonymous>.<anonymous> (SettingActivity.kt:18)");
            }

            SettingPageKt.SettingPage(this.activity, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
