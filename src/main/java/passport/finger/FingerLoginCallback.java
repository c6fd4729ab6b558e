/*
 * Receives a fingerprint login result for PassportFingerLoginActivity. Success and onFailed2 both
 * dismiss loading and finish the activity; success also notifies login. onFailure stores the code
 * on loginActivity and then picks one of three follow-ups.
 */
package passport.finger;

import account.finger.AgreeClickListener;

import fingerprint.FingerSelfKeystoreHelper;

import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

import passport.account2.AuthCallback;

public final class FingerLoginCallback implements AuthCallback {

    public final PassportFingerLoginActivity loginActivity;
    public final PassportFingerLoginActivity activity;
    public final boolean showRegisterGuide;

    public FingerLoginCallback(PassportFingerLoginActivity loginActivity, PassportFingerLoginActivity activity, boolean showRegisterGuide) {
        this.loginActivity = loginActivity;
        this.activity = activity;
        this.showRegisterGuide = showRegisterGuide;
    }

    @Override
    public final void onFailure(String code, String msg) {
        activity.dismissLoading();
        loginActivity.productCode = code;
        // The finger dialog shows only if all five conditions hold: direct registration is open,
        // the code matches the checked constant, the own-keystore flag is set, fingerprints are
        // enabled and the keystore fingerprint is unavailable. Otherwise the constructor flag
        // chooses between the register guide and reopening finger login.
        if (PassportFingerLoginActivity.isRegDirectOpen && "P01102".equals(code) && loginActivity.useIqiyiFingerKeystore && FingerSelfKeystoreHelper.isFingerEnabled() && !PassportFingerLoginActivity.isKeystoreFingerAvailable()) {
            AgreeClickListener.showFingerDialog(activity, "", null, null);
        } else if (this.showRegisterGuide) {
            loginActivity.showRegisterGuide(activity, false);
        } else {
            loginActivity.openFingerLogin(activity);
        }
    }

    @Override
    public final void onFailed2() {
        PassportFingerLoginActivity activity = this.activity;
        activity.dismissLoading();
        activity.finish();
    }

    @Override
    public final void onSuccess() {
        PassportFingerLoginActivity activity = this.activity;
        activity.dismissLoading();
        activity.finish();
        // Login success is announced after finish(), with the finishing activity passed in.
        AgreeClickListener.notifyLoginSuccess(activity);
    }
}
