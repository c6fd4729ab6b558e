package passport.verify;

import android.text.TextUtils;

import account.dialog.DialogUtils;
import app.auth.TipHelper;
import org.velreren.android.video.ui.account.R;

/**
 * Handles the environment check that SmsCodeController starts after the slide check of page
 * action 9. "G00000" continues with the controller's status handling, success binds the phone,
 * and any other failure ends the loading with a dialog (or a network toast for an empty code).
 */
public final class MsgVerifyPlatform implements ResultCallback {
    public final SmsCodeController owner;
    public final PhoneVerifyHelper helper;
    public final String areaCode;
    public final String phoneNumber;
    public final ActionCallback callback;

    public MsgVerifyPlatform(SmsCodeController owner, PhoneVerifyHelper helper, String areaCode, String phoneNumber, ActionCallback callback) {
        this.owner = owner;
        this.helper = helper;
        this.areaCode = areaCode;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
    }

    @Override
    public final void onFailure(String code, String message) {
        if ("G00000".equals(code)) {
            SmsCodeController.handleStatus(owner, callback);
            return;
        }
        owner.activity.dismissLoading();
        if (TextUtils.isEmpty(code)) {
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, owner.activity);
        } else {
            DialogUtils.showSignInFailedAndLog(owner.activity, message, null);
        }
    }

    @Override
    public final void onSuccess(String result) {
        helper.bindPhone(owner.activity, areaCode, phoneNumber);
    }
}
