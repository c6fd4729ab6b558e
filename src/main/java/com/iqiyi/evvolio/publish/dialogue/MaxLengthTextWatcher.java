/*
 * Caps a prompt dialog's input at 30 characters. After every edit it cuts longer text to its first
 * 30 characters, puts the cursor at the end and shows a toast. It then refreshes the dialog's
 * count and button and copies the field's text into the shared static presetText.
 */
package com.iqiyi.evvolio.publish.dialogue;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.text.StringsKt;

import org.velreren.basecore.widget.ToastUtils;

public final class MaxLengthTextWatcher implements TextWatcher {
    public final PromptInputDialog dialog;
    public final Context activity;

    public MaxLengthTextWatcher(PromptInputDialog promptInputDialog, Context changeDialoguePublishActivity) {
        this.dialog = promptInputDialog;
        this.activity = changeDialoguePublishActivity;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        PromptInputDialog promptInputDialog = this.dialog;
        EditText editText = promptInputDialog.inputField;
        // A null Editable counts as empty text.
        String text = editable != null ? editable.toString() : null;
        if (text == null) {
            text = "";
        }
        if (text.length() > 30) {
            String truncated = StringsKt.take(text, 30);
            // Calling setText here runs this watcher again; that pass sees exactly 30 characters
            // and does not cut, so it nests only once. Example: pasting 35 characters keeps the
            // first 30.
            editText.setText(truncated);
            editText.setSelection(truncated.length());
            ToastUtils.defaultToast(this.activity, "最多支持输入30个字");
        }
        promptInputDialog.updateCountAndButton();
        // The text is read back from the field after any cut, so presetText holds the cut text,
        // not the pasted text.
        PromptInputDialog.presetText = editText.getText().toString();
    }
}
