/*
 * Text watcher that shows phoneClearButton while there is text and removes it otherwise. It hides
 * the verify-code error and refreshes the login button from pendingFlag and isInputValid. It may
 * then copy the text into the shared PrefetchSession.
 */
package loginui;

import android.text.Editable;
import android.view.View;

import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import psdk.view.SimpleTextWatcher;

public final class PasswordTextWatcher extends SimpleTextWatcher {
    public final PadPwdLoginFragment loginPage;

    public PasswordTextWatcher(PadPwdLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s != null && s.length() > 0) {
            loginPage.phoneClearButton.setVisibility(View.VISIBLE);
        } else {
            loginPage.phoneClearButton.setVisibility(View.GONE);
        }
        loginPage.setVerifyCodeErrVisible(false);
        loginPage.setLoginButtonEnabled(loginPage.pendingFlag && loginPage.isInputValid());
        // The text is stored only when isInvalidString reports it or isNumeric accepts it. Any
        // other text returns here before pTokenHolder and needsRefresh are touched.
        if (!PassportUtils.isInvalidString(String.valueOf(s)) && !PassportUtils.isNumeric(String.valueOf(s))) {
            return;
        }
        PrefetchSession.InstanceHolder.instance.pTokenHolder = String.valueOf(s);
        PrefetchSession.InstanceHolder.instance.needsRefresh = false;
    }
}
