/*
 * Dismisses the dialog, copies the fragment's templateDesc text into its editText and puts the
 * cursor after that text. Both fields are read from the fragment at click time, and either may be
 * null.
 */
package com.iqiyi.interact.wechat.setting.fragment;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Click listener for restore text.
 */
public final class RestoreTextListener implements DialogInterface.OnClickListener {
    public final ModifyAnnouncementFragment fragment;

    public RestoreTextListener(ModifyAnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        EditText editText = fragment.editText;
        if (editText != null) {
            TextView templateDesc = fragment.templateDesc;
            // A null templateDesc passes null, which leaves the edit box empty.
            editText.setText(templateDesc != null ? templateDesc.getText() : null);
        }

        EditText selectionTarget = fragment.editText;
        if (selectionTarget != null) {
            TextView templateDesc = fragment.templateDesc;
            CharSequence text;
            int length;
            if (templateDesc != null && (text = templateDesc.getText()) != null) {
                length = text.length();
            } else {
                // Without template text the cursor goes to 0, which matches the empty box; a
                // 12-character template gives setSelection(12).
                length = 0;
            }
            // Put the cursor at the end of the restored text
            selectionTarget.setSelection(length);
        }
    }
}
