/*
 * Listener for the in-app fingerprint dialog that turns each reported outcome into the next login
 * step. On success it starts an in-app fingerprint login with the account's biz token, unless SMS
 * binding is still pending. Failure, no response and cancel each hide the loading view, close the
 * page through finishIfNeeded and show a toast. They also record the result both in the injected
 * LoginStatState and through LoginStatistics.
 */
package app.login.pad;

import finger.InAppFingerDialog;

import fingerprint.FingerprintPrefs;

import passport.account2.AccountManager;

import logging.Logger;

import org.velreren.android.video.ui.account.R;

import app.page.PassportBaseActivity;

import app.auth.TipHelper;

import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;

import app.passport.login.PingbackUtils;

/**
 * 弹起指纹对话框后的回调处理
 */
public final class FingerDialogCallback implements InAppFingerDialog.FingerDialogListener {

    public final PassportBaseActivity activity;
    public final LoginStatState statistics;

    public FingerDialogCallback(PassportBaseActivity activity,
                         LoginStatState statistics) {
        this.activity = activity;
        this.statistics = statistics;
    }

    /**
     * 验证成功回调
     */
    @Override
    public void onAuthSucceeded(String data, String serviceCode) {
        // The pending flag is read from the shared AccountManager at the moment the dialog reports
        // success.
        if (AccountManager.getInstance().bindPending) {
            // 该用户需要短信校验, 则认为没有登录成功
            Logger.log("PadFingerLoginHelper", "showIqiyiFingerLoginDialog success and need sms verify");
            // A pending SMS check is routed through onAuthFailed. It therefore gets the same
            // toast, page close and failure statistics as a real failed scan.
            this.onAuthFailed();
            return;
        }

        // 验证成功 : 使用指纹认证结果登录
        Logger.log("PadFingerLoginHelper", "login by iqiyi finger");
        // The biz token is read from the shared AccountManager at this point.
        // InAppFingerLoginCallback then handles the server's answer.
        FingerprintPrefs.loginByInAppFinger("", AccountManager.getInstance().bizToken,
                new InAppFingerLoginCallback(activity));
    }

    /**
     * 指纹认证失败，结束指纹
     */
    @Override
    public void onAuthFailed() {
        // The loading view is hidden before the page may be finished, so the toast is shown after
        // any close has been requested.
        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();
        LoginActivityHelper.finishIfNeeded(activity);
        TipHelper.showToastRes(R.string.psdk_finger_auth_failed, activity);
        Logger.log("PadFingerLoginHelper", "showIqiyiFingerLoginDialog finger auth failed");
        statistics.recordResult("auth_failed", "auth_failed", "iqiyi_dialog");
        LoginStatistics.sendLoginFailed("iqiyiFingerOnFailed");
    }

    /**
     * 指纹无效回调
     */
    @Override
    public void onAuthNoResponse() {
        // Only this outcome invalidates the stored fingerprint before cleaning up. It also sends
        // fingerprint pingback type 2, as the mismatch branch of FingerAuthCallback does.
        FingerprintPrefs.invalidateFinger();
        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();
        LoginActivityHelper.finishIfNeeded(activity);
        TipHelper.showToastRes(R.string.psdk_finger_invalid, activity);
        Logger.log("PadFingerLoginHelper", "showIqiyiFingerLoginDialog, onFingerInValid");
        PingbackUtils.sendFingerprintPingback(2, "");
        statistics.recordResult("finger_invalid", "finger_invalid", "iqiyi_dialog");
        LoginStatistics.sendLoginFailed("iqiyiFingerValid");
    }

    /**
     * 用户取消指纹认证
     */
    @Override
    public void onCancel() {
        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();
        LoginActivityHelper.finishIfNeeded(activity);
        // A cancel uses its own toast string and is counted through sendLoginCancel instead of
        // sendLoginFailed, so it is tallied separately from failures.
        TipHelper.showToastRes(R.string.psdk_finger_auth_cancel, activity);
        Logger.log("PadFingerLoginHelper", "showIqiyiFingerLoginDialog finger auth cancel");
        statistics.recordResult("auth_cancel", "auth_cancel", "iqiyi_dialog");
        LoginStatistics.sendLoginCancel("iqiyiFingerOnCancel");
    }
}
