/*
 * Callback for an SMS-code login on PadSmsLoginFragment, built with the time of the request. On
 * success it refreshes the user through PassportManager with SmsLoginResultCallback, passing the
 * register flag, and sends the sms_get quality pingback carrying requestTime. All three outcomes
 * empty areaCodeInput. The failure paths also release the host and report the error.
 */
package loginui;

import org.velreren.android.video.ui.account.R;

import account.dialog.DialogUtils;
import app.auth.TipHelper;
import app.login3.VerifyCodeHandler;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatistics;
import app.passport.util.PassportManager;
import passport.account2.BoolCallback;

public final class SmsCodeCallback implements BoolCallback {
    public final PadSmsLoginFragment loginPage;
    public final long requestTime;

    public SmsCodeCallback(PadSmsLoginFragment loginPage, long requestTime) {
        this.loginPage = loginPage;
        this.requestTime = requestTime;
    }

    @Override
    public final void onFailure(String s, String s1) {
        // Both failure paths return early once the fragment is no longer added, because they use
        // its views and activity; onResult has no such check.
        if (!loginPage.isAdded()) {
            return;
        }
        loginPage.notifyHostBack();
        if (loginPage.areaCodeInput != null) {
            loginPage.areaCodeInput.setText("");
        }
        // P00182 and P00180 go straight to the sign-in failed dialog with the server message.
        // Every other code is offered to VerifyCodeHandler first, with ClearCodeAction as its done
        // action.
        if ("P00182".equals(s) || "P00180".equals(s)) {
            DialogUtils.showSignInFailedDialog(loginPage.activity, s1, null);
        } else {
            boolean verifyErrorInfo = VerifyCodeHandler.handleVerifyCode(loginPage.activity, s, new ClearCodeAction(this));
            // When the handler does not take the code, P00405 shows the verify-code error and any
            // other code counts as a timeout. Both cases then toast s1, or the fixed login-failed
            // text when s1 is invalid.
            if (!verifyErrorInfo) {
                if ("P00405".equals(s)) {
                    PingbackUtils.sendPingbackUrl("code_error");
                    PadSmsLoginFragment.showVerifyCodeErr(loginPage, s1, true);
                } else {
                    PingbackUtils.sendPingbackUrl("code_timeout");
                }
                if (PassportUtils.isInvalidString(s1)) {
                    s1 = "登录失败";
                }
                TipHelper.showToast(loginPage.activity, s1);
            }
        }
    }

    @Override
    public final void onNetworkError() {
        if (!loginPage.isAdded()) {
            return;
        }
        if (loginPage.areaCodeInput != null) {
            loginPage.areaCodeInput.setText("");
        }
        loginPage.notifyHostBack();
        PingbackUtils.sendPingbackUrl("code_timeout");
        TipHelper.showToastRes(R.string.psdk_net_err, loginPage.activity);
    }

    @Override
    public final void onResult(String s, boolean b) {
        PassportManager.refreshUser(s, new SmsLoginResultCallback(loginPage, b), b);
        LoginStatistics.sendSmsQualityPingback("sms_get", requestTime + "");
        if (loginPage.areaCodeInput != null) {
            loginPage.areaCodeInput.setText("");
        }
    }
}
