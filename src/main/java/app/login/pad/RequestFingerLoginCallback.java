/*
 * Handles the answer to the request that starts fingerprint login. On success it hides the loading
 * view. When LoginState marks the login as direct, it shows the in-app fingerprint dialog, whose
 * FingerDialogCallback carries the flow on to InAppFingerLoginCallback. A business failure shows
 * the server message as a toast, and a network failure shows a fixed network-error toast. In both
 * cases the page is then closed through finishIfNeeded when it came from cache.
 */
package app.login.pad;

import passport.account2.AccountManager;
import passport.account2.AuthCallback;

import passport.module.PassportActionHandler;

import finger.InAppFingerDialog;

import fingerprint.FingerprintPrefs;

import logging.Logger;

import org.velreren.android.video.ui.account.R;

import app.page.PassportBaseActivity;

import app.passport.util.PassportManager;

import player.screen.DanmakuLogger;

import app.login5.PassportLoginManager;

import app.login4.LoginState;

import app.auth.TipHelper;

import app.passport.trace.LoginStatState;

import app.passport.login.PingbackUtils;

/**
 * 请求指纹登录接口的回调处理
 */
public final class RequestFingerLoginCallback implements AuthCallback {

    public final PassportBaseActivity activity;

    public RequestFingerLoginCallback(PassportBaseActivity activity, String keyVal) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PassportBaseActivity activity = this.activity;
        // The loading view is hidden before either branch runs, so it never stays visible behind
        // the fingerprint dialog.
        activity.dismissLoading();
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // LoginState is the shared singleton, and its isDirect flag is read at the moment the
        // request returns.
        if (!loginState.isDirect) {
            Logger.log("PadFingerLoginHelper", "showDefaultFingerLoginDialog");
            FingerprintPrefs.setFingerLoginStarted(true);
            AccountManager loginInfo = AccountManager.getInstance();
            String accountIcon = AccountManager.getInstance().icon;
            AccountManager.getInstance();
            PassportLoginManager.getInstance();
            new FingerAuthCallback(activity, loginInfo);
            DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        } else {
            Logger.log("PadFingerLoginHelper", "showRequestFingerLoginDialog");
            final LoginStatState statistics = LoginStatState.INSTANCE;
            Logger.log("PadFingerLoginHelper", "showIqiyiFingerLoginDialog");
            PingbackUtils.sendPingbackUrl("pssdkhf-f");
            // Fingerprint login is marked as started before the dialog is shown, just as in the
            // other branch.
            FingerprintPrefs.setFingerLoginStarted(true);
            InAppFingerDialog dialog = new InAppFingerDialog();
            dialog.mode = 1;
            // The listener is attached before show, so every outcome of the dialog reaches
            // FingerDialogCallback, which records results in the shared LoginStatState.
            dialog.listener = new FingerDialogCallback(activity, statistics);
            dialog.show(activity);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        Logger.log("PadFingerLoginHelper", "requestFingerLoginReal failed , Code is : " + code);
        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();
        // Sends fingerprint pingback type 4 with the server code, the same call the two login
        // callbacks make when a login fails.
        PingbackUtils.sendFingerprintPingback(4, code);
        // The server message is shown as it is, while onFailed2 uses a fixed string resource.
        TipHelper.showToast(activity, msg);
        LoginActivityHelper.finishIfNeeded(activity);
    }

    @Override
    public void onFailed2() {
        PassportBaseActivity activity = this.activity;
        activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_net_err, activity);
        LoginActivityHelper.finishIfNeeded(activity);
    }
}
