/*
 * Click handler for the forgotten-password link on the password login page: it sends two
 * pingbacks, hides the soft keyboard from the password field, then starts the phone account
 * activity with page code 48 and no extra data.
 */
package app.login.lite;

import android.view.View;

import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;

public final class FindPwdClickListener implements View.OnClickListener {
    public final AbsLitePwdLoginUi pwdLoginUi;

    public FindPwdClickListener(AbsLitePwdLoginUi absLitePwdLoginUi) {
        this.pwdLoginUi = absLitePwdLoginUi;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("lost_pwd", "al_fgtpwd");
        PingbackUtils.sendPassportPingback("psprt_findpwd", "pssdkhf-psph");
        AbsLitePwdLoginUi absLitePwdLoginUi = this.pwdLoginUi;
        AccountViewUtils.hideSoftInput(absLitePwdLoginUi.pwdEdit);
        AccountViewUtils.startPhoneAccountActivity(absLitePwdLoginUi.activity, 48, null);
    }
}
