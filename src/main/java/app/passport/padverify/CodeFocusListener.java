/*
 * Keeps the code field's clear button and box background in step with focus. Losing focus hides
 * the button, and gaining focus shows it only when the field already holds valid text.
 */
package app.passport.padverify;

import android.view.View;

import app.passport.login.PassportUtils;
import login.match.AccountViewUtils;

public final class CodeFocusListener implements View.OnFocusChangeListener {
    public final PhoneVerifyPresenter host;

    public CodeFocusListener(PhoneVerifyPresenter host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        final PhoneVerifyPresenter p = host;
        if (!hasFocus) {
            p.clearCodeButton.setVisibility(View.INVISIBLE);
        } else if (!PassportUtils.isInvalidString(p.codeInput.getText().toString())) {
            p.clearCodeButton.setVisibility(View.VISIBLE);
        }
        // The background follows focus whatever the text; gaining focus with empty text leaves the
        // button's visibility unchanged.
        AccountViewUtils.setSmsEnterBackground(p.activity, p.codeBox, hasFocus);
    }
}
