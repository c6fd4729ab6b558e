/*
 * Focus listener on PadPwdLoginFragment that drives phoneClearButton and the phoneNumLayout
 * background. It does nothing at all while phoneInputEditable is false.
 */
package loginui;

import android.view.View;

import login.match.AccountViewUtils;
import app.passport.login.PassportUtils;

public final class PasswordFocusListener implements View.OnFocusChangeListener {
    public final PadPwdLoginFragment loginPage;

    public PasswordFocusListener(PadPwdLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        if (!loginPage.phoneInputEditable) {
            return;
        }
        // Losing focus hides the button but keeps its space. Gaining focus shows it only when
        // phoneInput holds valid text, and otherwise leaves it as it was.
        if (!isFocused) {
            loginPage.phoneClearButton.setVisibility(View.INVISIBLE);
        } else if (!PassportUtils.isInvalidString(loginPage.phoneInput.getText().toString())) {
            loginPage.phoneClearButton.setVisibility(View.VISIBLE);
        }
        AccountViewUtils.setSmsEnterBackground(loginPage.activity, loginPage.phoneNumLayout, isFocused);
    }
}
