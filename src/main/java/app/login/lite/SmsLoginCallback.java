/*
 * Auth callback for the SMS login request of SmsLoginFragment2, with loginFlag passed on to the
 * host's success display. On success it records the last login way and saves the area code for the
 * logged-in user, then, if the fragment is still added, sends message 2 to the countdown handler,
 * hides the keyboard, dismisses loading, shows success and goes back. Both failure paths dismiss
 * loading, reset the mask animation, trace the failure and show a dialog or toast, and do nothing
 * when the fragment is no longer added.
 */
package app.login.lite;

import app.auth.TipHelper;
import app.dialog.DialogHolder;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.trace.TraceManager;
import app.passport.util.PassportManager;
import account.dialog.DialogUtils;
import passport.module.PassportUtil;
import com.velreren.share.helper.IdlLibVerifier;
import login.match.AccountViewUtils;
import passport.account2.AuthCallback;

import org.velreren.android.video.ui.account.R;

public final class SmsLoginCallback implements AuthCallback {
    public final SmsLoginFragment2 fragment;
    public final boolean loginFlag;

    public SmsLoginCallback(SmsLoginFragment2 smsLoginFragment2, boolean z) {
        this.fragment = smsLoginFragment2;
        this.loginFlag = z;
    }

    @Override // passport.account2.AuthCallback
    public final void onSuccess() {
        IdlLibVerifier.setLastLoginWay("LoginBySMSUI");
        // Requires a current user with a login response at this point; its userId keys the saved
        // area code.
        String userId = PassportManager.getCurrentUser().getLoginResponse().getUserId();
        // A shrunk passport step after login (mj_2.z(userId)) stood here; it is not in the tree.
        SmsLoginFragment2 smsLoginFragment2 = this.fragment;
        // The area code is saved even when the fragment has been detached, since only the UI steps
        // below depend on isAdded.
        PassportUtil.saveLoginAreaCode(userId, smsLoginFragment2.areaCode);
        if (smsLoginFragment2.isAdded()) {
            smsLoginFragment2.countdownHandler.sendEmptyMessage(2);
            AccountViewUtils.hideSoftInputFromActivity(smsLoginFragment2.activity);
            smsLoginFragment2.activity.dismissLoading();
            smsLoginFragment2.activity.showLoginSuccess(this.loginFlag);
            smsLoginFragment2.onLoginSuccessShown();
            PassportBaseActivity baseActivity = smsLoginFragment2.activity;
            // handleBack(true) is skipped when the fragment holds no activity reference.
            if (baseActivity != null) {
                baseActivity.handleBack(true);
            }
        }
    }

    @Override // passport.account2.AuthCallback
    public final void onFailure(String str, String str2) {
        SmsLoginFragment2 smsLoginFragment2 = this.fragment;
        if (smsLoginFragment2.isAdded()) {
            smsLoginFragment2.activity.dismissLoading();
            smsLoginFragment2.activity.resetMaskAnimation();
            // Message 2 goes to the countdown handler here only when shouldAutoSubmit is true;
            // onFailed2 sends it in every case.
            if (smsLoginFragment2.shouldAutoSubmit()) {
                smsLoginFragment2.countdownHandler.sendEmptyMessage(2);
            }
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
            // getErrorCodeOrDefault; a usable message is shown as a toast.
            if (PassportUtils.isInvalidString(str2)) {
                DialogUtils.showLoginFailureDialog(smsLoginFragment2.activity, str2, smsLoginFragment2.rpage, 1, DialogHolder.getErrorCodeOrDefault(str));
            } else {
                TipHelper.showToast(smsLoginFragment2.activity, str2);
            }
        }
    }

    @Override // passport.account2.AuthCallback
    public final void onFailed2() {
        SmsLoginFragment2 smsLoginFragment2 = this.fragment;
        if (smsLoginFragment2.isAdded()) {
            smsLoginFragment2.activity.dismissLoading();
            smsLoginFragment2.activity.resetMaskAnimation();
            smsLoginFragment2.countdownHandler.sendEmptyMessage(2);
            TraceManager e = TraceManager.getInstance();
            String str = smsLoginFragment2.rpage;
            e.getClass();
            TraceManager.reportFailed(1, "NET001", "网络异常", str);
            // Uses psdk_net_err, while LoginCallback's onFailed2 shows
            // psdk_tips_network_fail_and_try for the same NET001 trace.
            DialogUtils.showErrorDialogById(smsLoginFragment2.activity, R.string.psdk_net_err, smsLoginFragment2.rpage, 1, "NET001");
        }
    }
}
