/*
 * Result callback for a login attempt with a stored account on PadSmsLoginFragment. On success,
 * AccountRequests checks that account's status under the page's areaCode and hands the outcome to
 * SmsLoginCallback. On failure, the result is sorted by error code.
 */
package loginui;

import org.velreren.android.video.ui.account.R;

import account.dialog.DialogUtils;
import app.account2.AccountRequests;
import app.auth.TipHelper;
import app.passport.trace.LoginStatistics;
import device.ResultCallback;
import passport.login.SportMergeHelper;

public final class PasswordLoginCallback implements ResultCallback {
    public final PadSmsLoginFragment loginPage;
    public final String account;

    public PasswordLoginCallback(PadSmsLoginFragment loginPage, String account) {
        this.loginPage = loginPage;
        this.account = account;
    }

    @Override
    public final void onFailed(Object o) {
        // P00159 retries through requestSmsLogin without notifying the host. P02040 notifies the
        // host and opens the merge confirmation. Any other String notifies the host, sends a
        // failure statistic and shows the sign-in failed dialog, while a non-String object gets
        // the network toast.
        if ("P00159".equals(o)) {
            loginPage.requestSmsLogin("", false, false);
        } else if ("P02040".equals(o)) {
            loginPage.notifyHostBack();
            SportMergeHelper.launchMergeConfirm(loginPage.activity, loginPage, "P02040", 2);
        } else {
            loginPage.notifyHostBack();
            LoginStatistics.sendLoginFailed("login_page");
            if (o instanceof String) {
                DialogUtils.showSignInFailedDialog(loginPage.activity, (String) o, null);
            } else {
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, loginPage.activity);
            }
        }
    }

    @Override
    public final void onSuccess(Object o) {
        SmsLoginCallback result = new SmsLoginCallback(this);
        AccountRequests.checkAccountStatus(loginPage.areaCode, account, result, "");
    }
}
