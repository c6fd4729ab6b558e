/*
 * Lost-password link on PadPwdLoginFragment. It sends both the lost_pwd and psprt_findpwd
 * pingbacks and hides the keyboard from pwdInput. It then opens the phone account activity with
 * page code 48, the same target FindPwdListener uses.
 */
package loginui;

import android.view.View;

import login.match.AccountViewUtils;
import app.passport.login.PingbackUtils;

public final class LostPwdListener implements View.OnClickListener {
    public final PadPwdLoginFragment loginPage;

    public LostPwdListener(PadPwdLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("lost_pwd", "al_fgtpwd");
        PingbackUtils.sendPassportPingback("psprt_findpwd", "login_page");
        AccountViewUtils.hideSoftInput(loginPage.pwdInput);
        AccountViewUtils.startPhoneAccountActivity(loginPage.activity, 48, null);
    }
}
