/*
 * Receives the outcome of the fingerprint login dialog and turns it into either a login step or a
 * failure report. On success, if AccountManager reports a pending bind, it starts SMS verification
 * for the stored fingerprint phone; otherwise it logs in directly with the account's bizToken
 * through FingerprintPrefs.loginByFinger. The three non-success callbacks share one pattern: hide
 * the loading indicator, stop fingerprint authentication, show a toast, log, record the outcome in
 * the supplied LoginStatState and send a login statistic.
 */
package account.finger;

import passport.account2.AccountManager;
import app.passport.login.PingbackUtils;
import fingerprint.FingerprintPrefs;
import app.common.Logger2;
import app.page.PassportBaseActivity;
import app.passport.util.PBUtil;
import app.auth.TipHelper;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;

import passport.module.PassportUtil;

import org.velreren.android.video.ui.account.R;

public final class FingerDialogLoginListener implements FingerAuthDialog.FingerDialogListener {
    public final PassportBaseActivity activity;
    public final LoginStatState stats;

    public FingerDialogLoginListener(PassportBaseActivity activity, LoginStatState statState) {
        this.activity = activity;
        this.stats = statState;
    }

    @Override
    public final void onAuthSucceeded(String str, String str2) {
        boolean z10 = AccountManager.getInstance().bindPending;
        PassportBaseActivity passportBaseActivity = this.activity;
        // When a bind is pending, an SMS code is requested for the fingerprint phone and the
        // method returns before any fingerprint login is sent.
        if (z10) {
            Logger2.log("FingerLoginHelper ", "showAcmeFingerLoginDialog success and need sms verify");
            String areaCode = PBUtil.getAreaCode();
            String k10 = PassportUtil.getFingerPhone();
            AccountManager.getInstance();
            // The callback is built with the same type 33, phone and area code as the
            // fetchInfoWithKey request it is attached to.
            AgreeClickListener.SmsCodeCallback smsCodeCallback = new AgreeClickListener.SmsCodeCallback(passportBaseActivity, k10, areaCode, 33, false, true, "");
            AccountManager.fetchInfoWithKey(33, k10, areaCode, "", smsCodeCallback);
            return;
        }
        Logger2.log("FingerLoginHelper ", "login by acme finger");
        FingerprintPrefs.loginByFinger("", AccountManager.getInstance().bizToken, new FingerLoginCallback(passportBaseActivity, null, null));
    }

    @Override
    public final void onAuthFailed() {
        PassportBaseActivity passportBaseActivity = this.activity;
        passportBaseActivity.dismissLoading();
        AgreeClickListener.stopFingerprintAuth(passportBaseActivity);
        TipHelper.showToastRes(R.string.psdk_finger_auth_failed, passportBaseActivity);
        Logger2.log("FingerLoginHelper ", "showAcmeFingerLoginDialog finger auth failed");
        this.stats.recordResult("auth_failed", "auth_failed", "iqiyi_dialog");
        LoginStatistics.sendLoginFailed("iqiyiFingerOnFailed");
    }

    @Override
    public final void onAuthNoResponse() {
        // Unlike the failure path, an unresponsive sensor also clears the saved fingerprint state
        // and sends a type 2 fingerprint pingback alongside the usual teardown.
        FingerprintPrefs.clearState();
        PassportBaseActivity passportBaseActivity = this.activity;
        passportBaseActivity.dismissLoading();
        AgreeClickListener.stopFingerprintAuth(passportBaseActivity);
        TipHelper.showToastRes(R.string.psdk_finger_invalid, passportBaseActivity);
        Logger2.log("FingerLoginHelper ", "showAcmeFingerLoginDialog, onFingerInValid");
        PingbackUtils.sendFingerprintPingback(2, "");
        this.stats.recordResult("finger_invalid", "finger_invalid", "iqiyi_dialog");
        LoginStatistics.sendLoginFailed("iqiyiFingerValid");
    }

    @Override
    public final void onCancel() {
        PassportBaseActivity passportBaseActivity = this.activity;
        passportBaseActivity.dismissLoading();
        AgreeClickListener.stopFingerprintAuth(passportBaseActivity);
        TipHelper.showToastRes(R.string.psdk_finger_auth_cancel, passportBaseActivity);
        Logger2.log("FingerLoginHelper ", "showAcmeFingerLoginDialog finger auth cancel");
        this.stats.recordResult("auth_cancel", "auth_cancel", "iqiyi_dialog");
        // Cancellation is reported through sendLoginCancel rather than sendLoginFailed.
        LoginStatistics.sendLoginCancel("iqiyiFingerOnCancel");
    }
}
