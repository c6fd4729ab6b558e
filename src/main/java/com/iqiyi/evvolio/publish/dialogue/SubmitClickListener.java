/*
 * Submits a prompt dialog's text: it trims the input and, if anything is left, clears the shared
 * presetText, passes the text to the generate handler and closes the dialog.
 */
package com.iqiyi.evvolio.publish.dialogue;

import android.text.Editable;
import android.view.View;

import kotlin.text.StringsKt;

public final class SubmitClickListener implements View.OnClickListener {
    public final PromptInputDialog dialog;

    public SubmitClickListener(PromptInputDialog promptInputDialog) {
        this.dialog = promptInputDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String text;
        PromptInputDialog promptInputDialog = this.dialog;
        Editable text2 = promptInputDialog.inputField.getText();
        // A null Editable becomes empty text and is ignored like blank input.
        if (text2 == null || (text = text2.toString()) == null) {
            text = null;
        } else {
            text = StringsKt.trim(text).toString();
        }
        if (text == null) {
            text = "";
        }
        // Example: input of only spaces trims to empty, so the click does nothing, the dialog
        // stays open and presetText is kept.
        if (text.length() > 0) {
            PromptInputDialog.presetText = null;
            promptInputDialog.onGenerateClick.invoke(text);
            promptInputDialog.dismiss();
        }
    }
}
