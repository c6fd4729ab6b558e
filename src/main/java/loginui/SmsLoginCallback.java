/*
 * Account-status callback created by PasswordLoginCallback.onSuccess, which reaches the
 * PadSmsLoginFragment through that callback's loginPage field. On success it continues with
 * requestSmsLogin, passing an empty string and both flags false. Both failure paths release the
 * host first.
 */
package loginui;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;
import app.login3.VerifyCodeHandler;
import app.passport.trace.LoginStatistics;
import passport.account2.AuthCallback;

public final class SmsLoginCallback implements AuthCallback {
    public final PasswordLoginCallback loginPage;

    public SmsLoginCallback(PasswordLoginCallback loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onFailure(String s, String s1) {
        BaseLoginFragment baseLoginFragment = loginPage.loginPage;
        baseLoginFragment.notifyHostBack();
        // P00950 sends an sms_con quality pingback of 0 and passes the code to VerifyCodeHandler
        // with no done action. Any other code just toasts the server message.
        if ("P00950".equals(s)) {
            LoginStatistics.sendSmsQualityPingback("sms_con", "0");
            VerifyCodeHandler.handleVerifyCode(baseLoginFragment.activity, "P00950", null);
        } else {
            TipHelper.showToast(baseLoginFragment.activity, s1);
        }
    }

    @Override
    public final void onFailed2() {
        loginPage.loginPage.notifyHostBack();
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, loginPage.loginPage.activity);
    }

    @Override
    public final void onSuccess() {
        loginPage.loginPage.requestSmsLogin("", false, false);
    }
}
