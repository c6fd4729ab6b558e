/*
 * Handles the server's answer to the fingerprint login started by FingerAuthCallback. Success
 * records fingerprint as the last login way, hides the loading view and leaves the page with
 * onBackRequested. A business error is routed by its code to the login-protect dialog, the
 * verify-code handler, or a sign-in-failed dialog. A network failure shows a retry toast and then
 * closes the page if it came from cache.
 */
package app.login.pad;

import passport.account2.AuthCallback;

import android.content.DialogInterface;

import com.velreren.share.helper.IdlLibVerifier;

import account.dialog.DialogUtils;

import fingerprint.FingerprintPrefs;

import logging.Logger;

import logout.PassportHelper;

import org.velreren.android.video.ui.account.R;

import app.page.PassportBaseActivity;

import app.auth.TipHelper;

import app.passport.trace.LoginStatistics;

import app.passport.login.PingbackUtils;

import app.login3.VerifyCodeHandler;

/**
 * 指纹登录请求的回调处理
 */
public final class FingerLoginCallback implements AuthCallback {

    public final PassportBaseActivity activity;

    public FingerLoginCallback(PassportBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PingbackUtils.sendPingbackUrl("finger_loginok");
        // 设置最后一次成功登录成功信息
        IdlLibVerifier.setLastLoginWay("login_last_by_finger");
        // This is recorded before onBackRequested, so it is already stored when the page starts to
        // leave.
        FingerprintPrefs.recordFingerLogin();

        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();
        activity.onBackRequested();
        Logger.log("PadFingerLoginHelper", "login by finger success");
    }

    @Override
    public void onFailure(String code, String msg) {
        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();
        // Every business error first sends fingerprint pingback type 4 with the raw code, before
        // the code is routed.
        PingbackUtils.sendFingerprintPingback(4, code);
        // P00908 is tested before the verify-code check, so that code reaches the login-protect
        // dialog and never VerifyCodeHandler.
        if ("P00908".equals(code)) {
            PassportHelper.showLoginProtectDialog(activity, "accguard_unprodevlogin");
        } else if (VerifyCodeHandler.isVerifyCode(code)) {
            VerifyCodeHandler.handleVerifyCode(activity, code, null);
        } else {
            // Only this failure branch waits for the dialog's dismissal before calling
            // finishIfNeeded, so the page stays open while the error is shown. The
            // FPclearVerifyCode failure is counted right away.
            DialogUtils.showSignInFailedAndLog(activity, msg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LoginActivityHelper.finishIfNeeded(activity);
                }
            });
            LoginStatistics.sendLoginFailed("FPclearVerifyCode");
        }
    }

    @Override
    public void onFailed2() {
        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();
        // The network branch shows the retry message through getString and finishes at once,
        // because there is no dialog to wait for.
        TipHelper.showToast(activity, activity.getString(R.string.psdk_tips_network_fail_and_try));
        LoginActivityHelper.finishIfNeeded(activity);
    }
}
