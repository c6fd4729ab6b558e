/*
 * Focus listener for the phone field of the password login UI. It does nothing unless
 * phoneEditable is true. Otherwise it hides the phone clear icon when focus is lost, and shows it
 * when focus is gained and the field holds text PassportUtils accepts.
 */
package app.login.lite;

import android.view.View;

import app.passport.login.PassportUtils;

public final class InputFocusListener implements View.OnFocusChangeListener {
    public final AbsLitePwdLoginUi fragment;

    public InputFocusListener(AbsLitePwdLoginUi fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!fragment.phoneEditable) {
            return;
        }
        if (!hasFocus) {
            fragment.clearPhoneIcon.setVisibility(View.INVISIBLE);
        } else if (!PassportUtils.isInvalidString(fragment.phoneEdit.getText().toString())) {
            fragment.clearPhoneIcon.setVisibility(View.VISIBLE);
        }
    }
}
