/*
 * Keeps the email page's controls in step with the input. The clear icon is shown only while there
 * is text. The send button is enabled only when AppBroadcaster.isValidEmail accepts the text.
 */
package account.modifypwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.AppBroadcaster;

public final class ModifyPwdEmailWatcher implements TextWatcher {
    public final ModifyPwdEmailUI ui;

    public ModifyPwdEmailWatcher(ModifyPwdEmailUI mModifyPwdEmailUI) {
        ui = mModifyPwdEmailUI;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            ui.clearButton.setVisibility(View.VISIBLE);
        } else {
            ui.clearButton.setVisibility(View.GONE);
        }
        // A null Editable hides the icon but leaves the send button as it was.
        if (s == null) {
            return;
        }

        boolean isAble = false;
        // Empty text disables sending even before the validity check runs.
        if (s.toString().length() != 0 && AppBroadcaster.isValidEmail(s.toString())) {
            isAble = true;
        }
        ui.sendEmailButton.setEnabled(isAble);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
