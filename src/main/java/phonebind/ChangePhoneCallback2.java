/*
 * Adapter that passes the result of a verification step either to the phone change page or to a
 * fingerprint callback, depending on which constructor built it. The page-side pair shows errors
 * or continues the number change. The fingerprint-side pair reads the response code, records it in
 * VerifyState and updates fingerprint preferences before notifying the callback.
 */
package phonebind;

import account.finger.FingerprintVerifyModel;

import app.auth.JsonUtil;
import app.passport.trace.LoginStatistics;
import app.passport.trace.VerifyState;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import fingerprint.FingerprintPrefs;

import org.json.JSONObject;

import passport.account2.AccountManager;
import passport.verify.ResultCallback;

import report.ErrorReporter;

/**
 * host's type depends on the constructor used. ResultCallback methods cast it to
 * PhoneNumberChangeUi, device.ResultCallback methods to FingerprintCallback. Calling the other pair
 * throws ClassCastException.
 */
public final class ChangePhoneCallback2 implements ResultCallback, device.ResultCallback {
    public final Object host;

    public ChangePhoneCallback2(PhoneNumberChangeUi ui) {
        this.host = ui;
    }

    public ChangePhoneCallback2(AccountManager accountManager, FingerprintVerifyModel.FingerprintCallback fingerprintCallback) {
        this.host = fingerprintCallback;
    }

    @Override
    public void onFailure(String code, String errInfo) {
        PhoneNumberChangeUi ui = (PhoneNumberChangeUi) this.host;
        // Loading is dismissed before the error dialog appears; dismissing that dialog returns the
        // page to manual entry.
        ui.activity.dismissLoading();
        PhoneNumberChangeUi.showVerifyError(ui, errInfo);
    }

    @Override
    public void onSuccess(String result) {
        PhoneNumberChangeUi ui = (PhoneNumberChangeUi) this.host;
        // A successful environment check continues the change with the number the page already
        // holds, not the number typed in.
        ui.checkMobileVerify(ui.activity, ui.mPhoneNumber);
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        FingerprintVerifyModel.FingerprintCallback callback = (FingerprintVerifyModel.FingerprintCallback) this.host;
        // Missing keys read as empty strings, so an absent code takes the failure branch.
        String code = JsonUtil.optStringOr(json, "code", "");
        String msg = JsonUtil.optStringOr(json, "msg", "");
        VerifyState state = VerifyState.INSTANCE;
        state.errCode = code;
        state.errInfo = msg;
        if ("A00000".equals(code)) {
            LoginStatistics.sendVerifySuccess("");
            FingerprintPrefs.setFingerAuthType(3);
            callback.onSuccess();
            FingerprintPrefs.clear();
            return;
        }
        LoginStatistics.sendVerifyFailed(code, msg);
        // On any code other than "A00000", the stored flag marking a registered fingerprint is
        // reset to false.
        ScrollBridgeUtil.putBooleanConfig("KEY_FINGER_ALREADY_REGISTER", "com.iqiyi.passportsdk.SharedPreferences", false);
        callback.onFailure(code, msg);
    }

    @Override
    public void onFailed(Object obj) {
        // Preferences are cleared before the callback is notified, whereas the success path clears
        // them after its callback returns.
        FingerprintPrefs.clear();
        ((FingerprintVerifyModel.FingerprintCallback) this.host).onFailed2();
        ErrorReporter.reportFailure(obj, "", "ks_set.action");
    }
}
