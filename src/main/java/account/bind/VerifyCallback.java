/*
 * Ends the phone check started by SmsNoVerifyClickListener. On failure it shows an error dialog
 * whose dismissal restarts the inspection. On success it moves the fragment into its no-verify
 * handling.
 */
package account.bind;

import account.dialog.DialogUtils;

import app.page.PageActivity;
import app.passport.login.PassportUtils;

import org.velreren.android.video.ui.account.R;

import passport.verify.ResultCallback;

// The mobile verification result of a SafetyInspectionFragment (the host)
public final class VerifyCallback implements ResultCallback {
    /**
     * Declared as Object but cast to SafetyInspectionFragment in both callbacks. Any other type
     * throws ClassCastException.
     */
    public final Object host;

    public VerifyCallback(Object host) {
        this.host = host;
    }

    @Override
    public void onFailure(String code, String message) {
        final SafetyInspectionFragment safetyInspectionFragment = (SafetyInspectionFragment) this.host;
        safetyInspectionFragment.activity.dismissLoading();
        boolean isInvalidString = PassportUtils.isInvalidString(message);
        PageActivity pageActivity = safetyInspectionFragment.activity;
        String tips;
        // A usable server message is shown as it is. Otherwise action 2 gets the bind-phone hint
        // and every other action passes null to the dialog.
        if (!isInvalidString) {
            tips = message;
        } else if (safetyInspectionFragment.verifyAction == 2) {
            tips = pageActivity.getString(R.string.psdk_mobile_verify_failed_and_enter_bind_phone);
        } else {
            tips = null;
        }
        DialogUtils.showSignInFailedAndLog(pageActivity, tips, new DismissListener(safetyInspectionFragment));
    }

    @Override
    public void onSuccess(String str) {
        SafetyInspectionFragment safetyInspectionFragment = (SafetyInspectionFragment) this.host;
        // Only action 12 sets phoneEqualsMobile before the fragment moves on; other actions leave
        // it unchanged.
        if (safetyInspectionFragment.verifyAction == 12) {
            safetyInspectionFragment.phoneEqualsMobile = true;
        }
        SafetyInspectionFragment.handleNoVerifyAction(safetyInspectionFragment);
    }
}
