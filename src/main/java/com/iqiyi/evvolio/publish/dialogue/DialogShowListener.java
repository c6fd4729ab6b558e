/*
 * When the prompt dialog is shown, posts a kind-0 DelayedActionRunnable to its input field 100 ms
 * later, which focuses the field and opens the keyboard.
 */
package com.iqiyi.evvolio.publish.dialogue;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final PromptInputDialog dialog;

    public DialogShowListener(PromptInputDialog promptInputDialog) {
        this.dialog = promptInputDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        this.dialog.inputField.postDelayed(new DelayedActionRunnable(this.dialog, 0), 100L);
    }
}
