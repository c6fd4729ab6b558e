/*
 * Handles focus changes for a view on PadPwdLoginFragment. Losing focus hides pwdClearButton but
 * keeps its layout space. Gaining focus shows the button only when pwdInput holds valid text, and
 * otherwise leaves it as it was. Both cases pass the focus state to the pwdKeyLayout background.
 */
package loginui;

import android.view.View;

import login.match.AccountViewUtils;
import app.passport.login.PassportUtils;

public final class AccountFocusListener implements View.OnFocusChangeListener {
    public final PadPwdLoginFragment loginPage;

    public AccountFocusListener(PadPwdLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        if (!isFocused) {
            loginPage.pwdClearButton.setVisibility(View.INVISIBLE);
        } else if (!PassportUtils.isInvalidString(loginPage.pwdInput.getText().toString())) {
            loginPage.pwdClearButton.setVisibility(View.VISIBLE);
        }
        AccountViewUtils.setSmsEnterBackground(loginPage.activity, loginPage.pwdKeyLayout, isFocused);
    }
}
