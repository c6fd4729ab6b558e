/*
 * Handles a ResultCallback outcome on behalf of EmailCodeVerifyFragment, for an area code and
 * phone number fixed at construction. On failure it dismisses the fragment activity's loading,
 * then shows a network toast when the code is empty or the message in a sign-in failure dialog
 * otherwise. On success it ignores the result string and binds the stored area code and number
 * through the helper.
 */
package app.verify2;

import android.text.TextUtils;

import account.dialog.DialogUtils;
import passport.verify.PhoneVerifyHelper;
import passport.verify.ResultCallback;
import org.velreren.android.video.ui.account.R;
import app.auth.TipHelper;

public final class SmsVerifyCallback implements ResultCallback {
    public final String areaCode;
    public final EmailCodeVerifyFragment owner;
    public final String phoneNumber;
    public final PhoneVerifyHelper manager;

    public SmsVerifyCallback(EmailCodeVerifyFragment emailCodeVerifyFragment, PhoneVerifyHelper phoneVerifyHelper, String str, String str2) {
        this.owner = emailCodeVerifyFragment;
        this.manager = phoneVerifyHelper;
        this.areaCode = str;
        this.phoneNumber = str2;
    }

    @Override
    public final void onFailure(String str, String str2) {
        this.owner.activity.dismissLoading();
        if (TextUtils.isEmpty(str)) {
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, this.owner.activity);
        } else {
            DialogUtils.showSignInFailedAndLog(this.owner.activity, str2, null);
        }
    }

    @Override
    public final void onSuccess(String str) {
        this.manager.bindPhone(this.owner.activity, this.areaCode, this.phoneNumber);
    }
}
