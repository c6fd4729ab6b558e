/*
 * Composable body of the sub-settings activity. When allowed to run, it reads the activity's
 * pageTitle, builds two Function1 callbacks bound to the activity, and hands them with the title
 * to SettingPermissionChecker.subSettingPage. Each callback is cached in the composer's remembered
 * slots and rebuilt only when the activity instance changes or the slot is still empty, so later
 * recompositions reuse the same callback objects.
 */
package com.iqiyi.nadouai.setting;

import androidx.compose.material3.m6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SubSettingContent implements Function2 {
    public final SubSettingActivity activity;

    public SubSettingContent(SubSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer = (Composer)o1;
        int changed = (Integer)o2;
        int stability = SubSettingActivity.STABILITY;
        // Execution is requested unless (changed & 3) == 2, the same rule the other settings
        // bodies use.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(834432719, changed, -1, "com.iqiyi.nadouai.setting.SubSettingActivity.onCreate.<anonymous>.<anonymous> (SubSettingActivity.kt:75)");
            }

            SubSettingActivity activity = this.activity;
            String title = activity.pageTitle;
            // changedInstance compares the activity with the one seen on the previous pass. On the
            // first pass rememberedValue returns Composer.Companion.getEmpty(), which also forces
            // the callback to be created.
            boolean changedInstance = composer.changedInstance(activity);
            Object firstAction = composer.rememberedValue();
            if (changedInstance || firstAction == Composer.Companion.getEmpty()) {
                firstAction = new androidx.compose.foundation.x_2(activity, 2);
                composer.updateRememberedValue(firstAction);
            }

            Function1 firstFunction = (Function1)firstAction;
            // The second callback has its own slot, and the composer matches slots by call order.
            // Swapping or conditionally skipping these two remember steps would hand each callback
            // the other's cached object.
            boolean changedInstanceSecond = composer.changedInstance(activity);
            Object secondAction = composer.rememberedValue();
            if (changedInstanceSecond || secondAction == Composer.Companion.getEmpty()) {
                secondAction = new m6_2(activity, 3);
                composer.updateRememberedValue(secondAction);
            }

            // The activity itself is passed as the first argument, and 0 is passed as change
            // flags.
            SettingPermissionChecker.subSettingPage(activity, title, firstFunction, (Function1)secondAction, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
