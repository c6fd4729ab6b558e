/*
 * Auth callback for the account status check in the SMS login flow, created by VerifyCallback and
 * reaching SmsLoginFragment2 through it. Success continues the login; failure hides the loading
 * view and either hands code P00950 to a LoginVerifyHandler or traces the failure and shows a
 * dialog or toast. onFailed2 always traces a fixed NET001 failure and shows the network retry
 * dialog.
 */
package app.login.lite;

import app.login4.LoginState;
import app.passport.login.PassportUtils;
import app.passport.trace.LoginStatistics;
import app.passport.trace.TraceManager;
import app.verify2.LoginVerifyHandler;
import app.auth.TipHelper;
import app.dialog.DialogHolder;
import account.dialog.DialogUtils;
import passport.account2.AuthCallback;

import org.velreren.android.video.ui.account.R;

public final class LoginCallback implements AuthCallback {
    public final VerifyCallback verifyCallback;

    public LoginCallback(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    @Override // passport.account2.AuthCallback
    public final void onFailure(String str, String str2) {
        VerifyCallback verifyCallback = this.verifyCallback;
        SmsLoginFragment2 smsLoginFragment2 = verifyCallback.fragment;
        smsLoginFragment2.hideLoading();
        // P00950 is handled apart: the login state's sms code is set to psms and an SMS quality
        // pingback is sent before the verify handler takes the result, and no failure trace is
        // reported.
        if ("P00950".equals(str)) {
            LoginState.SingletonHolder.INSTANCE.smsCode = "psms";
            LoginStatistics.sendSmsQualityPingback("sms_con", "0");
            new LoginVerifyHandler(smsLoginFragment2.activity).handleLoginResult("P00950", str2, null);
        } else {
            // With no usable code the failure is traced as NET001 with a fixed message; otherwise
            // the server's code and message are traced as received.
            if (PassportUtils.isInvalidString(str)) {
                TraceManager e = TraceManager.getInstance();
                String str3 = smsLoginFragment2.rpage;
                e.getClass();
                TraceManager.reportFailed(1, "NET001", "网络异常", str3);
            } else {
                TraceManager e2 = TraceManager.getInstance();
                String str4 = smsLoginFragment2.rpage;
                e2.getClass();
                TraceManager.reportFailed(1, str, str2, str4);
            }
            // A missing or invalid message gets the failure dialog with the code from
            // getErrorCodeOrDefault; a usable message is shown as a toast instead.
            if (PassportUtils.isInvalidString(str2)) {
                DialogUtils.showLoginFailureDialog(smsLoginFragment2.activity, str2, smsLoginFragment2.rpage, 1, DialogHolder.getErrorCodeOrDefault(str));
            } else {
                TipHelper.showToast(smsLoginFragment2.activity, str2);
            }
        }
    }

    @Override // passport.account2.AuthCallback
    public final void onFailed2() {
        VerifyCallback verifyCallback = this.verifyCallback;
        SmsLoginFragment2 smsLoginFragment2 = verifyCallback.fragment;
        smsLoginFragment2.hideLoading();
        TraceManager e = TraceManager.getInstance();
        String str = smsLoginFragment2.rpage;
        e.getClass();
        TraceManager.reportFailed(1, "NET001", "网络异常", str);
        DialogUtils.showErrorDialogById(smsLoginFragment2.activity, R.string.psdk_tips_network_fail_and_try, smsLoginFragment2.rpage, 1, "NET001");
    }

    @Override // passport.account2.AuthCallback
    public final void onSuccess() {
        // Continues with an empty first argument and both flags false, the same call
        // VerifyCallback makes on code P00159.
        this.verifyCallback.fragment.continueLogin("", false, false);
    }
}
