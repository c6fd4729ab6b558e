/*
 * Handles the server's answer to the in-app fingerprint login that FingerDialogCallback starts. On
 * success it records the fingerprint login, sets the fingerprint auth type, shows a success toast
 * with the user's name, and leaves via onBackRequested. Verify-code errors go to VerifyCodeHandler
 * and other errors to a sign-in-failed dialog. Network errors show a toast followed by
 * finishIfNeeded.
 */
package app.login.pad;

import passport.account2.AuthCallback;

import com.velreren.share.helper.IdlLibVerifier;

import account.dialog.DialogUtils;

import fingerprint.FingerprintPrefs;

import logging.Logger;

import org.velreren.android.video.ui.account.R;

import app.page.PassportBaseActivity;

import app.passport.util.PBUtil;

import app.auth.TipHelper;

import app.passport.trace.LoginStatistics;

import app.passport.login.PingbackUtils;

import app.login3.VerifyCodeHandler;

/**
 * 应用内指纹登录请求的回调处理
 */
public final class InAppFingerLoginCallback implements AuthCallback {

    public final PassportBaseActivity activity;

    public InAppFingerLoginCallback(PassportBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PingbackUtils.sendPingbackUrl("finger_loginok");
        IdlLibVerifier.setLastLoginWay("login_last_by_finger");
        FingerprintPrefs.recordFingerLogin();
        FingerprintPrefs.setFingerAuthType(3);

        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();
        String displayName = PBUtil.getUname();
        // The display name from PBUtil.getUname is formatted into the success string resource.
        TipHelper.showToast(activity, activity.getString(R.string.psdk_set_finger_success, displayName));
        FingerprintPrefs.recordFingerLogin();
        activity.onBackRequested();
        Logger.log("PadFingerLoginHelper", "loginByIqiyiFinger success");
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger.log("PadFingerLoginHelper", "loginByIqiyiFinger-onFailed，Code is : " + code);
        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();
        PingbackUtils.sendFingerprintPingback(4, code);
        activity.dismissLoading();
        // There is no login-protect branch here, unlike FingerLoginCallback, so every code that is
        // not a verify code gets the failure dialog.
        if (VerifyCodeHandler.isVerifyCode(code)) {
            VerifyCodeHandler.handleVerifyCode(activity, code, null);
        } else {
            // DismissFinishListener closes the page when the dialog is dismissed. It does so when
            // the page came from cache, and in any case when the page is the fingerprint login
            // activity.
            DialogUtils.showSignInFailedAndLog(activity, msg, new DismissFinishListener(activity));
            LoginStatistics.sendLoginFailed("onIqiyiFingerLoginFailed");
        }
    }

    @Override
    public void onFailed2() {
        Logger.log("PadFingerLoginHelper", "loginByIqiyiFinger-onNetworkError");
        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();
        // This branch shows the same retry message as FingerLoginCallback.onFailed2, but through
        // the string resource id.
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
        LoginActivityHelper.finishIfNeeded(activity);
    }
}
