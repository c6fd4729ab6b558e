/*
 * Reacts to each edit of the editor's text field. It shows the clear button only for valid text,
 * checks the measured text width against the editor's limit, and enables the activity's right text
 * only when the field differs from the imported name.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import app.auth.AccountUtils;
import app.auth.TipHelper;
import app.passport.login.PassportUtils;
import com.iqiyi.psdk.exui.R;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import psdk.view.SimpleTextWatcher;

public final class NicknameTextWatcher extends SimpleTextWatcher {

    public final NickEditFragment editor;

    public NicknameTextWatcher(NickEditFragment editor) {
        this.editor = editor;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = String.valueOf(s);
        if (PassportUtils.isInvalidString(input) && editor.clearView != null) {
            editor.clearView.setVisibility(View.INVISIBLE);
        } else {
            if (editor.clearView != null) {
                editor.clearView.setVisibility(View.VISIBLE);
            }
        }
        // Measured width, not character count, is compared. Over the limit, the text is cut to 32
        // when editType is 1, or to 280 for other types, and the counter is not updated in that
        // pass.
        int length = AccountUtils.getTextWidth(input);
        if (length > editor.maxLength) {
            if (editor.editType == 1) {
                TipHelper.showToastRes(R.string.psdk_half_info_nickname_within_number, editor.activity);
                NickEditFragment.truncateText(editor, input, 32);
            } else {
                TipHelper.showToastRes(R.string.psdk_intro_max, editor.activity);
                NickEditFragment.truncateText(editor, input, 280);
            }
        } else {
            editor.countTips.setText(length + "/" + editor.maxLength);
        }
        ((PhoneAccountActivity) editor.activity).rightText.
                setEnabled(!editor.etInput.getText().toString().equals(editor.importName));
    }
}
