/*
 * Keeps the phone field's clear button and box background in step with focus. Losing focus hides
 * the button, and gaining focus shows it only when the field already holds valid text.
 */
package app.passport.padverify;

import android.view.View;

import app.passport.login.PassportUtils;
import login.match.AccountViewUtils;

public final class PhoneFocusListener implements View.OnFocusChangeListener {
    public final PhoneVerifyPresenter host;

    public PhoneFocusListener(PhoneVerifyPresenter host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        final PhoneVerifyPresenter p = host;
        if (!hasFocus) {
            p.clearPhoneButton.setVisibility(View.INVISIBLE);
        } else if (!PassportUtils.isInvalidString(p.phoneInput.getText().toString())) {
            p.clearPhoneButton.setVisibility(View.VISIBLE);
        }
        // The background follows focus whatever the text; gaining focus with empty text leaves the
        // button's visibility unchanged.
        AccountViewUtils.setSmsEnterBackground(p.activity, p.phoneBox, hasFocus);
    }
}
