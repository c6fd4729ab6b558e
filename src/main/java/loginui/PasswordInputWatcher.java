/*
 * Text watcher that shows pwdClearButton while its field has text and removes it (GONE) when the
 * field is empty. It mirrors the same test into pendingFlag and hides the verify-code error. The
 * login button is enabled only when pendingFlag and isInputValid are both true.
 */
package loginui;

import android.text.Editable;
import android.view.View;

import psdk.view.SimpleTextWatcher;

public final class PasswordInputWatcher extends SimpleTextWatcher {
    public final PadPwdLoginFragment loginPage;

    public PasswordInputWatcher(PadPwdLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
        if (s.length() > 0) {
            loginPage.pwdClearButton.setVisibility(View.VISIBLE);
        } else {
            loginPage.pwdClearButton.setVisibility(View.GONE);
        }
        // PasswordTextWatcher reads pendingFlag for the same login-button rule, so the two
        // watchers depend on each other's field state.
        loginPage.pendingFlag = s.toString().length() != 0;
        loginPage.setVerifyCodeErrVisible(false);
        loginPage.setLoginButtonEnabled(loginPage.pendingFlag && loginPage.isInputValid());
    }
}
