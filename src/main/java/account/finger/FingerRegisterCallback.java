/*
 * Handles the fingerprint dialog's result while enrolling a fingerprint for keystore login. A
 * successful scan sends the two values from the dialog to the server. It records verify info,
 * sends a verify-begin statistic, builds the registration request from the current cookie and
 * hands it to the passport HTTP storage. KeystoreCheckCallback, wrapped in ChangePhoneCallback2,
 * receives the reply. Failure, no response and cancel each show an error tied to the stored page
 * and countdown, then clean up fingerprint state.
 */
package account.finger;

import passport.account2.AccountManager;
import passport.module.PassportApiProvider;
import phonebind.ChangePhoneCallback2;
import app.account.PassportHttpProxy;
import app.common.Logger2;
import app.page.PassportBaseActivity;
import device.HttpRequest2;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import pagestack.BasePassportPage;
import login.match.CountdownHandler;
import app.passport.trace.LoginStatistics;
import app.passport.trace.VerifyState;

import org.velreren.android.video.ui.account.R;

public final class FingerRegisterCallback implements FingerAuthDialog.FingerDialogListener {
    public final PassportBaseActivity activity;
    public final BasePassportPage page;
    public final CountdownHandler countdown;

    public FingerRegisterCallback(PassportBaseActivity activity, BasePassportPage page, CountdownHandler countdown) {
        this.activity = activity;
        this.page = page;
        this.countdown = countdown;
    }

    @Override
    public final void onAuthSucceeded(String str, String str2) {
        PassportBaseActivity passportBaseActivity = this.activity;
        BasePassportPage basePassportPage = this.page;
        CountdownHandler countdownHandler = this.countdown;
        passportBaseActivity.dismissLoading();
        Logger2.log("FingerLoginHelper ", "finger auth success");
        // A new loading message replaces the one dismissed just before and covers the registration
        // request.
        passportBaseActivity.showLoadingMessage(null, true);
        AgreeClickListener.KeystoreCheckCallback keystoreCheckCallback = new AgreeClickListener.KeystoreCheckCallback(passportBaseActivity, basePassportPage, countdownHandler);
        AccountManager instance = AccountManager.getInstance();
        VerifyState verifyState = VerifyState.INSTANCE;
        verifyState.setVerifyInfo("pfg_iqiyi_keystore", "ks_set.action");
        LoginStatistics.sendVerifyBegin();
        String cookieQencry = PBUtil.getCookieQencry();
        // The two strings from onAuthSucceeded are sent unchanged, together with
        // PBUtil.getCookieQencry(); nothing here checks them.
        HttpRequest2 regIqiyiKeystoreFinger = PassportApiProvider.getPassportApi().regIqiyiKeystoreFinger(cookieQencry, str, str2);
        // The callback is attached before the request is handed to the storage, so the reply
        // always has a receiver.
        regIqiyiKeystoreFinger.callback = new ChangePhoneCallback2(instance, keystoreCheckCallback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(regIqiyiKeystoreFinger);
    }

    @Override
    public final void onAuthFailed() {
        PassportBaseActivity passportBaseActivity = this.activity;
        // With no activity there is nothing to show, so only the log line below runs.
        if (passportBaseActivity != null) {
            passportBaseActivity.dismissLoading();
            AgreeClickListener.showFingerError(passportBaseActivity, passportBaseActivity.getString(R.string.psdk_finger_set_failed), this.countdown, this.page);
            AgreeClickListener.cleanupFingerprint(passportBaseActivity);
        }
        Logger2.log("FingerLoginHelper ", "onPreRegIqiyiFingerSuccess finger auth failed");
    }

    @Override
    public final void onAuthNoResponse() {
        // An unresponsive sensor is handled exactly like a failed scan, so both the failure log
        // line and this one are written.
        onAuthFailed();
        Logger2.log("FingerLoginHelper ", "onPreRegIqiyiFingerSuccess onFingerInvalid");
    }

    @Override
    public final void onCancel() {
        PassportBaseActivity passportBaseActivity = this.activity;
        if (passportBaseActivity != null) {
            passportBaseActivity.dismissLoading();
            AgreeClickListener.showFingerError(passportBaseActivity, passportBaseActivity.getString(R.string.psdk_finger_set_cancel), this.countdown, this.page);
            AgreeClickListener.cleanupFingerprint(passportBaseActivity);
        }
        Logger2.log("FingerLoginHelper ", "onPreRegIqiyiFingerSuccess finger auth cancel");
    }
}
