package app.login.lite;

import android.text.Editable;
import android.view.View;

import psdk.view.SimpleTextWatcher;

/**
 * Keeps the phone clear icon and the login button in step with the phone text, as
 * ClearButtonWatcher does for the password.
 */
public final class PhoneTextWatcher extends SimpleTextWatcher {
    public final AbsLitePwdLoginUi fragment;

    public PhoneTextWatcher(AbsLitePwdLoginUi fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
        // While the phone field is not editable the clear icon stays as it is (InputFocusListener).
        if (fragment.phoneEditable) {
            fragment.clearPhoneIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
        fragment.setLoginEnabled(fragment.canLogin && fragment.isInputValid());
    }
}
