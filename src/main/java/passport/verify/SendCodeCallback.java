/*
 * Result handler for an environment check made before sending an SMS through SmsCodeController.
 * Success binds through PhoneVerifyHelper.bindPhone with the controller's activity and the two
 * stored strings. Failure retries the code request, reports a server error in a dialog, or shows a
 * network toast.
 */
package passport.verify;

import account.dialog.DialogUtils;

import android.text.TextUtils;

import app.auth.TipHelper;
import app.page.PassportBaseActivity;

import org.velreren.android.video.ui.account.R;

public final class SendCodeCallback
implements ResultCallback {
    public final SmsCodeController presenter;
    public final PhoneVerifyHelper model;
    public final String phone;
    public final String ticket;
    /**
     * Run only through the wrapper built on the G00000 path; the other outcomes do not call it.
     */
    public final ActionCallback finishCallback;

    public SendCodeCallback(SmsCodeController smsCodeController, PhoneVerifyHelper phoneVerifyHelper, String string2, String string3, ActionCallback actionCallback) {
        this.presenter = smsCodeController;
        this.model = phoneVerifyHelper;
        this.phone = string2;
        this.ticket = string3;
        this.finishCallback = actionCallback;
    }

    @Override
    public final void onFailure(String string2, String string3) {
        SmsCodeController smsCodeController = this.presenter;
        // Code G00000 requests the SMS code again with the stored phone, ticket and the
        // controller's email, wrapping finishCallback as the new request's action. The loader
        // stays up on this path.
        if ("G00000".equals(string2)) {
            String email = smsCodeController.email;
            ActionCallback actionCallback = new ActionCallback(){

                @Override
                public final void onAction() {
                    SendCodeCallback.this.finishCallback.onAction();
                }
            };
            smsCodeController.requestSmsCode(this.phone, this.ticket, email, actionCallback);
            return;
        }
        // Any other non-empty code shows the second argument in a dialog. TextUtils.isEmpty treats
        // null as empty, so a null code gets the network toast.
        if (!TextUtils.isEmpty(string2)) {
            smsCodeController.activity.dismissLoading();
            DialogUtils.showSignInFailedAndLog(smsCodeController.activity, string3, null);
            return;
        }
        smsCodeController.activity.dismissLoading();
        PassportBaseActivity pageActivity = smsCodeController.activity;
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, pageActivity);
    }

    @Override
    public final void onSuccess(String string2) {
        PassportBaseActivity pageActivity = this.presenter.activity;
        String string3 = this.phone;
        String string4 = this.ticket;
        // The strings are passed in stored order: phone second, ticket third.
        this.model.bindPhone(pageActivity, string3, string4);
    }
}
