/*
 * Focus listener on PadSmsLoginFragment. Losing focus hides codeClearButton but keeps its space.
 * Gaining focus shows it only when areaCodeInput holds valid text. Both cases pass the focus state
 * to the verifyLayout background.
 */
package loginui;

import android.view.View;

import login.match.AccountViewUtils;
import app.passport.login.PassportUtils;

public final class PhoneFocusListener implements View.OnFocusChangeListener {
    public final PadSmsLoginFragment loginPage;

    public PhoneFocusListener(PadSmsLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            loginPage.codeClearButton.setVisibility(View.INVISIBLE);
        } else if (!PassportUtils.isInvalidString(loginPage.areaCodeInput.getText().toString())) {
            loginPage.codeClearButton.setVisibility(View.VISIBLE);
        }
        AccountViewUtils.setSmsEnterBackground(loginPage.activity, loginPage.verifyLayout, hasFocus);
    }
}
