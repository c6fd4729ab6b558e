/*
 * Last step of SMS login on PadSmsLoginFragment. On success it records LoginBySMSUI as the last
 * login way, saves the page's areaCode against the current user id and sends a pingback, all even
 * when the fragment is detached. The UI steps on success run only while it is attached. The
 * failure paths also require it to be attached, then release the host, send message 2 to the
 * countdown handler and show a toast.
 */
package loginui;

import passport.module.PassportUtil;
import com.velreren.share.helper.IdlLibVerifier;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;
import login.match.AccountViewUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import passport.account2.AuthCallback;

public final class SmsLoginResultCallback implements AuthCallback {
    public final PadSmsLoginFragment loginPage;
    public final boolean isRegister;

    public SmsLoginResultCallback(PadSmsLoginFragment loginPage, boolean isRegister) {
        this.loginPage = loginPage;
        this.isRegister = isRegister;
    }

    @Override
    public final void onFailure(String s, String s1) {
        if (!loginPage.isAdded()) {
            return;
        }
        loginPage.notifyHostBack();
        // Message 2 goes to countdown on each failure path and on success, so every outcome leads
        // to the same countdown change.
        loginPage.countdown.sendEmptyMessage(2);
        if (PassportUtils.isInvalidString(s1)) {
            s1 = "登录失败";
        }
        TipHelper.showToast(loginPage.activity, s1);
    }

    @Override
    public final void onFailed2() {
        if (!loginPage.isAdded()) {
            return;
        }
        loginPage.notifyHostBack();
        loginPage.countdown.sendEmptyMessage(2);
        TipHelper.showToastRes(R.string.psdk_net_err, loginPage.activity);
    }

    @Override
    public final void onSuccess() {
        IdlLibVerifier.setLastLoginWay("LoginBySMSUI");
        String uid = PassportManager.getCurrentUser().getLoginResponse().getUserId();
        // A shrunk passport step after login (mj_2.z(uid)) stood here; it is not in the tree.
        PassportUtil.saveLoginAreaCode(uid, loginPage.areaCode);
        PingbackUtils.sendPingbackUrl("mbasmslgnok");
        if (loginPage.isAdded()) {
            loginPage.countdown.sendEmptyMessage(2);
            AccountViewUtils.hideSoftInputFromActivity(loginPage.activity);
            loginPage.notifyHostBack();
            // isRegister chooses the registration-success string over the plain login-success one.
            TipHelper.showToastRes(this.isRegister ? R.string.psdk_phone_my_account_reg_success : R.string.psdk_login_success, loginPage.activity);
            PingbackUtils.sendVipPingback("pssdkhf-phscs");
            // Leaving the page through onBackRequested is the last step, after the toast and the
            // VIP pingback.
            if (loginPage.activity != null) {
                loginPage.activity.onBackRequested();
            }
        }
    }
}
