/*
 * Result callback for a phone verification step in the SMS login flow. On success it starts an
 * account status check for the fragment's area code and this phone number, with the stored session
 * token and a LoginCallback that leads back to the same fragment. On failure the error object
 * picks the next step: P00159 continues the login anyway, P02040 opens the merge confirmation, any
 * other string shows a sign-in failure dialog, and a non-string result is treated as a network
 * failure.
 */
package app.login.lite;

import app.account2.AccountRequests;
import app.passport.trace.LoginStatistics;
import app.passport.trace.TraceManager;
import passport.module.PassportUtil;
import passport.login.SportMergeHelper;
import account.dialog.DialogUtils;
import device.ResultCallback;

import org.velreren.android.video.ui.account.R;

public final class VerifyCallback implements ResultCallback<Boolean> {
    public final SmsLoginFragment2 fragment;
    public final String phoneNumber;

    public VerifyCallback(SmsLoginFragment2 smsLoginFragment2, String str) {
        this.fragment = smsLoginFragment2;
        this.phoneNumber = str;
    }

    @Override // device.ResultCallback
    public final void onFailed(Object obj) {
        // Calling equals on the literal handles a null or non-string result without throwing; such
        // a result reaches the network failure branch at the end.
        boolean equals = "P00159".equals(obj);
        SmsLoginFragment2 smsLoginFragment2 = this.fragment;
        if (equals) {
            smsLoginFragment2.continueLogin("", false, false);
            return;
        }
        if ("P02040".equals(obj)) {
            smsLoginFragment2.hideLoading();
            SportMergeHelper.launchMergeConfirm(smsLoginFragment2.activity, smsLoginFragment2, "P02040", 2);
            return;
        }
        smsLoginFragment2.hideLoading();
        // Login failure statistics are sent only for the last two cases, not for P00159 or P02040.
        LoginStatistics.sendLoginFailed(smsLoginFragment2.getRpage());
        if (obj instanceof String) {
            DialogUtils.showSignInFailedAndLog(smsLoginFragment2.activity, (String) obj, null);
            return;
        }
        TraceManager e = TraceManager.getInstance();
        String str = smsLoginFragment2.rpage;
        e.getClass();
        TraceManager.reportFailed(1, "NET001", "网络异常", str);
        DialogUtils.showErrorDialogById(smsLoginFragment2.activity, R.string.psdk_tips_network_fail_and_try, smsLoginFragment2.rpage, 1, "NET001");
    }

    @Override // device.ResultCallback
    public final void onSuccess(Boolean bool) {
        // The Boolean result is not read; every success starts the account status check.
        String str = this.fragment.areaCode;
        LoginCallback loginCallback = new LoginCallback(this);
        String storedSessionToken = PassportUtil.getStoredSessionToken();
        AccountRequests.checkAccountStatus(str, this.phoneNumber, loginCallback, storedSessionToken);
    }
}
