/*
 * Outcome handler for the one-key login run by AccountLoginRunnable. Failure dismisses the loader
 * and shows an error dialog that reopens the normal form when closed. Success passes the
 * fragment's stored token to PhoneVerifyHelper.dispatchVerify with every other string argument
 * empty.
 */
package passport.verify;

import account.dialog.DialogUtils;

import app.passport.login.PassportUtils;

import org.velreren.android.video.ui.account.R;

public final class VerifyResultCallback
implements ResultCallback {
    public final Object fragment;

    /**
     * The argument must be a PhoneVerifyFragment: both callbacks cast it, and any other type
     * throws ClassCastException on the first result.
     */
    public VerifyResultCallback(Object object) {
        this.fragment = object;
    }

    @Override
    public void onFailure(String string2, String string3) {
        PhoneVerifyFragment phoneVerifyFragment = (PhoneVerifyFragment)this.fragment;
        phoneVerifyFragment.activity.dismissLoading();
        // An invalid server message is replaced by the localized fallback text, matching
        // bindOnKeyVerify's failure path.
        String string4 = PassportUtils.isInvalidString(string3) ? phoneVerifyFragment.activity.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone) : string3;
        DialogUtils.showSignInFailedAndLog(phoneVerifyFragment.activity, string4, new VerifyDismissListener(phoneVerifyFragment));
    }

    @Override
    public void onSuccess(String string2) {
        PhoneVerifyFragment phoneVerifyFragment = (PhoneVerifyFragment)this.fragment;
        phoneVerifyFragment.model.dispatchVerify(phoneVerifyFragment.activity, "", "", phoneVerifyFragment.token, "");
    }
}
