/*
 * Handles the string result of a fingerprint authentication. Three results end the attempt: an
 * invalid string counts as a failure, "cancel" as a user cancel, and "no_match" as a mismatch.
 * Each of these hides the loading view, reports the outcome to pingback and statistics, and closes
 * the page through finishIfNeeded. Any other string is taken as the authentication result. Unless
 * the account still needs SMS binding, it is wrapped in JSON and sent to
 * FingerprintPrefs.loginByFinger, and FingerLoginCallback handles the reply.
 */
package app.login.pad;

import passport.account2.AccountManager;

import fingerprint.FingerprintPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.video.module.icommunication.Callback;

import app.page.PassportBaseActivity;

import app.auth.TipHelper;

import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

/**
 * 指纹识别解锁回调
 */
public final class FingerAuthCallback extends Callback<String> {

    public final PassportBaseActivity activity;
    public final AccountManager loginData;

    public FingerAuthCallback(PassportBaseActivity activity, AccountManager loginData) {
        this.activity = activity;
        this.loginData = loginData;
    }

    @Override
    public void onSuccess(String response) {
        // This check runs first, so the equals tests below only ever see usable strings. Its
        // failure toast and statistics use the finger_auth source.
        if (PassportUtils.isInvalidString(response)) {
            PassportBaseActivity activity = this.activity;
            activity.dismissLoading();
            TipHelper.showToastRes(R.string.psdk_finger_auth_failed, activity);
            PingbackUtils.sendPassportPingback("psprt_cncl", "finger_login");
            LoginStatState.INSTANCE.recordResult("auth_failed", "auth_failed", "finger_auth");
            LoginStatistics.sendLoginFailed("fingerLoginVerify");
            LoginActivityHelper.finishIfNeeded(activity);
            return;
        }

        // A cancel sends the same psprt_cncl pingback as a failure, but it is counted with
        // sendLoginCancel and shows no toast.
        if ("cancel".equals(response)) { // 用户取消
            PassportBaseActivity activity = this.activity;
            activity.dismissLoading();
            PingbackUtils.sendPassportPingback("psprt_cncl", "finger_login");
            LoginStatState.INSTANCE.recordResult("auth_cancel", "auth_cancel", "finger_auth");
            LoginStatistics.sendLoginCancel("fingerLoginCancel");
            LoginActivityHelper.finishIfNeeded(activity);
            return;
        }

        if ("no_match".equals(response)) { // 指纹不匹配
            PassportBaseActivity activity = this.activity;
            activity.dismissLoading();
            // Only the mismatch branch clears the stored fingerprint state. It also sends
            // fingerprint pingback type 2, the same as FingerDialogCallback.onAuthNoResponse.
            FingerprintPrefs.clearState();
            PingbackUtils.sendFingerprintPingback(2, "");
            TipHelper.showToastRes(R.string.psdk_finger_invalid, activity);
            LoginStatState.INSTANCE.recordResult("auth_no_match", "auth_no_match", "finger_auth");
            LoginStatistics.sendLoginFailed("fingerLoginNoMatch");
            LoginActivityHelper.finishIfNeeded(activity);
            return;
        }

        // Every string other than the three handled above reaches this line. It is stored as the
        // shared account's auth type before the SMS check runs.
        AccountManager.getInstance().authType = response;
        // The SMS-binding flag is read from the AccountManager passed to the constructor, not from
        // getInstance.
        if (loginData.bindPending) {
            // 该用户需要短信校验, 则认为没有登录成功
            TipHelper.showToastRes(R.string.psdk_finger_auth_failed, activity);
        } else {
            // 验证成功 : 使用认证结果登录
            Map<String, String> map = new HashMap<>();
            // For example, a response r becomes the JSON text {"uafResponse":"r"}, which is passed
            // as the auth code info with an empty first argument.
            map.put("uafResponse", response);
            String authCodeInfo = new JSONObject(map).toString();
            FingerprintPrefs.loginByFinger("", authCodeInfo, new FingerLoginCallback(activity));
        }
    }
}
