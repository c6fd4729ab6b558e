/*
 * On each phone edit, the clear button is shown only for non-empty text, and submit is enabled
 * only for exactly six characters with valid presenter input.
 */
package app.passport.padverify;

import android.text.Editable;
import android.view.View;

import app.passport.login.PassportUtils;
import psdk.view.SimpleTextWatcher;

public final class PhoneTextWatcher extends SimpleTextWatcher {
    public final PhoneVerifyPresenter host;

    public PhoneTextWatcher(PhoneVerifyPresenter host) {
        this.host = host;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        final boolean empty = PassportUtils.isInvalidString(String.valueOf(s));
        final PhoneVerifyPresenter p = host;
        p.clearPhoneButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        p.submitButton.setEnabled(s.length() == 6 && p.isInputValid());
    }
}
