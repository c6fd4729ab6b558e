/*
 * Change-password button of the CoAttack tip. It sends its pingback and stores a ModifyPwdCall
 * created with 5 on AccountManager. It then opens the phone account activity with page code 15 and
 * turns off the shared PrefetchSession. Only after all that does it end the login page with
 * finishLogin.
 */
package loginui;

import android.view.View;

import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import passport.account2.AccountManager;

public final class CoAttackChangePwdListener implements View.OnClickListener {
    public final PadPwdLoginFragment loginPage;

    public CoAttackChangePwdListener(PadPwdLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportPingback("CoAttack_tip_chgpwd", "CoAttack_tip");
        AccountManager.getInstance().modifyPwdCall = ModifyPwdCall.create(5);
        AccountViewUtils.startPhoneAccountActivity(loginPage.activity, 15, null);
        PrefetchSession.InstanceHolder.instance.isEnabled = false;
        loginPage.finishLogin();
    }
}
