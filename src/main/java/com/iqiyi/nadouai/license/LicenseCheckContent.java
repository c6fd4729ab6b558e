/*
 * Composable content of the license dialog. It builds the accept and exit callbacks, caches them
 * in the composition and hands both to LicenseUi. The accept callback is a LicenseAcceptAction and
 * the exit callback a LicenseExitAction, built on the same dialog, holder and activity, so either
 * one dismisses the dialog and clears the holder when it runs.
 */
package com.iqiyi.nadouai.license;

import android.app.Activity;
import android.app.Dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.iqiyi.nadouai.MainActivity;
import com.iqiyi.nadouai.home.test.DebugPageAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* compiled from: LicenseUiManager.kt */
public final class LicenseCheckContent implements Function2 {
    public final Activity activity;
    public final Dialog dialog;
    public final DebugPageAction onAccepted;
    public final MainActivity mainActivity;
    public final LicenseDialogHolder holder;

    public LicenseCheckContent(Dialog dialog, LicenseDialogHolder holder, MainActivity mainActivity, DebugPageAction onAccepted, Activity activity) {
        this.dialog = dialog;
        this.holder = holder;
        this.mainActivity = mainActivity;
        this.onAccepted = onAccepted;
        this.activity = activity;
    }

    /**
     * Bridges the untyped Function2 entry point that Compose calls to the typed overload, unboxing
     * the changed flags.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return invoke((Composer) composer, ((Integer) changed).intValue());
    }

    public final Unit invoke(Composer composer, int changed) {
        // The body runs unless the low two bits read 2, which means no force bit and nothing
        // reported changed; for example, changed 3 or 1 runs the body, and changed 2 lets the
        // composer skip it.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1055393888, changed, -1, "com.iqiyi.nadouai.license.LicenseUiManager.checkLicense.<anonymous> (LicenseUiManager.kt:54)");
            }
            // The accept action is rebuilt when any of its five captured objects differs from the
            // last composition; otherwise the remembered instance is reused, so LicenseUi receives
            // the same callback.
            boolean acceptInvalid = composer.changedInstance(this.dialog) | composer.changedInstance(this.holder) | composer.changedInstance(this.mainActivity) | composer.changed(this.onAccepted) | composer.changedInstance(this.activity);
            // Remembered slots are matched by call order: this read belongs to the accept action
            // and the next one to the exit action, so the two reads must stay in this order.
            Object acceptAction = composer.rememberedValue();
            if (acceptInvalid || acceptAction == Composer.Companion.getEmpty()) {
                LicenseAcceptAction action = new LicenseAcceptAction(this.dialog, this.holder, this.mainActivity, this.onAccepted, this.activity);
                composer.updateRememberedValue(action);
                acceptAction = action;
            }
            // The exit action depends only on dialog, holder and activity, so a change in
            // mainActivity or the accept callback does not rebuild it.
            boolean exitInvalid = composer.changedInstance(this.dialog) | composer.changedInstance(this.holder) | composer.changedInstance(this.activity);
            Object exitAction = composer.rememberedValue();
            if (exitInvalid || exitAction == Composer.Companion.getEmpty()) {
                exitAction = new LicenseExitAction(this.dialog, this.holder, this.activity);
                composer.updateRememberedValue(exitAction);
            }
            // Passing 0 as changed flags leaves LicenseUi to compare its arguments itself.
            LicenseUiKt.LicenseUi((Function0) acceptAction, (Function0) exitAction, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, the composer keeps this group's previous output unchanged.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
