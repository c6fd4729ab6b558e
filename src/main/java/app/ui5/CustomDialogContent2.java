/*
 * Composable content lambda that builds three dialog callbacks and renders them through
 * CMPUiTips.DialogContent with the stored title, message and button text. Each callback is cached
 * in the composer's remembered slots and rebuilt only when its inputs change or its slot is still
 * empty, so recomposition reuses the same instances. The primary callback runs the confirm action
 * and then dismisses the dialog; the other two are each built from the dialog. When the composer
 * reports that this group can be skipped, nothing is rebuilt or drawn.
 */
package app.ui5;

import android.app.Dialog;

import androidx.compose.foundation.gestures.h2_2;
import androidx.compose.material.pullrefresh.d_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CustomDialogContent2 implements Function2<Composer, Integer, Unit> {

    public CustomDialogContent2(
            String title, String msg, String btnText, Function0<Unit> onClick, Dialog dialog) {
        this.title = title;
        this.message = msg;
        this.buttonText = btnText;
        this.onConfirm = onClick;
        this.dialog = dialog;
    }

    @Override
    public final Unit invoke(Composer composer, Integer integer) {

        // The low bits of the incoming flags decide whether this group must run; otherwise the
        // else branch skips to the group end and keeps the previous output.
        if (composer.shouldExecute((integer & 0x3) != 0x2, integer & 0x1)) {

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    738084387, integer, -1, "com.iqiyi.nadouai.base.utils.CMPUiTips.showCustomDialog.<anonymous>" +
                        " (CMPUiTips.kt:88)");
            }

            // Confirm action: run the callback, then close the dialog
            Function0<Unit> onConfirm = this.onConfirm;
            // The confirm wrapper is rebuilt when either the action or the dialog instance
            // changed, so a new dialog never gets a wrapper that would dismiss an older one.
            boolean changed = composer.changed(onConfirm);
            Dialog dialog = this.dialog;
            boolean confirmChanged = changed | composer.changedInstance(dialog);

            // Remembered values are read in call order, so the three read-and-update pairs must
            // stay in this sequence; reordering them would hand each callback another callback's
            // cached slot.
            Object rememberedValue = composer.rememberedValue();

            if (confirmChanged || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new DismissAfterInvoke(onConfirm, dialog);
                composer.updateRememberedValue(rememberedValue);
            }

            Function0<Unit> onPrimary2 = (Function0<Unit>) rememberedValue;

            boolean secondaryChanged = composer.changed(null) | composer.changedInstance(dialog);

            rememberedValue = composer.rememberedValue();

            if (secondaryChanged || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new d_2(dialog, 6);
                composer.updateRememberedValue(rememberedValue);
            }

            Function0<Unit> onSecondary2 = (Function0<Unit>) rememberedValue;

            boolean changedInstance = composer.changedInstance(dialog);

            rememberedValue = composer.rememberedValue();

            // Rebuilt only when the dialog instance changes or the slot is still empty.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new h2_2(dialog, 6);
                composer.updateRememberedValue(rememberedValue);
            }

            Function0<Unit> onCancel2Free = (Function0<Unit>) rememberedValue;

            // Render the Compose UI
            CMPUiTips.INSTANCE.DialogContent(
                this.title, this.message, this.buttonText, null, onPrimary2, onSecondary2, onCancel2Free, composer, 0, 6);

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            // Skipping still keeps the composer's group structure balanced for the next run.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    public final String title;

    public final String message;

    public final String buttonText;

    public final Function0<Unit> onConfirm;

    public final Dialog dialog;
}
