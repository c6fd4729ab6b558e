/*
 * Text watcher for the SMS code field. It shows codeClearButton while the text is valid and
 * enables smsLoginButton only for exactly six characters with a valid phone number. It clears the
 * verify-code error on every change.
 */
package loginui;

import android.text.Editable;
import android.view.View;

import app.passport.login.PassportUtils;
import psdk.view.SimpleTextWatcher;

public final class SmsCodeWatcher extends SimpleTextWatcher {
    public final PadSmsLoginFragment loginPage;

    public SmsCodeWatcher(PadSmsLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean invalidString = PassportUtils.isInvalidString(String.valueOf(editable));
        loginPage.codeClearButton.setVisibility(invalidString ? View.GONE : View.VISIBLE);
        // For example, five or seven characters keep the button disabled even when the phone
        // number is valid.
        boolean enabled = editable.length() == 6 && loginPage.isPhoneNumberValid();
        loginPage.smsLoginButton.setEnabled(enabled);
        PadSmsLoginFragment.showVerifyCodeErr(loginPage, "", false);
    }
}
