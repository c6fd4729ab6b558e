/*
 * Handles the keyboard Done action on the pad password login screen. It checks the account, then
 * the password, then clicks the login button if that button is enabled.
 */
package loginui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.auth.TipHelper;

import org.velreren.android.video.ui.account.R;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final PadPwdLoginFragment owner;

    public LoginEditorActionListener(PadPwdLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // A missing account field skips this check. An invalid account shows a toast and stops
            // here, before the password is checked.
            if (owner.accountInput != null && !owner.isInputValid()) {
                TipHelper.showToastRes(R.string.psdk_lite_enter_phone_or_email_new, owner.activity);
                return true;
            }
            if (owner.pwdInput != null) {
                // An empty password stops with a toast; otherwise control falls through to the
                // login button.
                if (owner.pwdInput.length() == 0) {
                    TipHelper.showToastRes(R.string.psdk_lite_enter_pwd_new, owner.activity);
                    return true;
                }

            }
            if (owner.loginButton != null) {
                if (owner.loginButton.isEnabled()) {
                    owner.loginButton.callOnClick();
                    return true;
                }
            }

        }

        return false;
    }
}
