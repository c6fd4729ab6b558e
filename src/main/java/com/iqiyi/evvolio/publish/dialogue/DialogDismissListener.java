/*
 * When a prompt input dialog is dismissed, takes focus off its input field, hides the soft
 * keyboard, and then runs the dialog's optional callback.
 */
package com.iqiyi.evvolio.publish.dialogue;

import android.content.DialogInterface;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.velreren.baselib.utils.device.KeyboardUtils;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PromptInputDialog dialog;

    public DialogDismissListener(PromptInputDialog promptInputDialog) {
        this.dialog = promptInputDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        PromptInputDialog promptInputDialog = this.dialog;
        EditText editText = promptInputDialog.inputField;
        // Focus is cleared as well as the keyboard hidden, so the field no longer holds input
        // after dismissal.
        editText.clearFocus();
        KeyboardUtils.hideKeyboard(editText);
        Function0<Unit> callback = promptInputDialog.callback;
        // A null callback is allowed; dismissal then only tidies the field.
        if (callback != null) {
            callback.invoke();
        }
    }
}
