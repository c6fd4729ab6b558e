/*
 * Find-password link on PadPwdLoginFragment. It sends the psprt_findpwd pingback, hides the
 * keyboard from pwdInput, then opens the phone account activity with page code 48.
 */
package loginui;

import android.view.View;

import login.match.AccountViewUtils;
import app.passport.login.PingbackUtils;

public final class FindPwdListener implements View.OnClickListener {
    public final PadPwdLoginFragment loginPage;

    public FindPwdListener(PadPwdLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("psprt_findpwd", "login_page");
        AccountViewUtils.hideSoftInput(loginPage.pwdInput);
        AccountViewUtils.startPhoneAccountActivity(loginPage.activity, 48, null);
    }
}
