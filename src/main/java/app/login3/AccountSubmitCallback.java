/*
 * Handles the result of an account submission in the phone-verify flow. On success it hands the
 * activity, account and key to the PhoneVerifyHelper to bind a phone. On failure code G00000 it
 * writes the account data and action type 9 into the shared PhoneVerifyController and starts
 * verify-center init. The reply to that request goes through VcodeRequestCallback to
 * PhoneVerifyController.dispatchVcodeResult. Other failures dismiss loading and show a
 * sign-in-failed dialog or a network toast.
 */
package app.login3;

import android.text.TextUtils;

import account.dialog.DialogUtils;
import app.auth.TipHelper;
import app.math.MaskLayerListener;
import app.page.PassportBaseActivity;
import org.velreren.android.video.ui.account.R;
import passport.module.PassportRequests;
import passport.verify.ActionCallback;
import passport.verify.PhoneVerifyHelper;
import passport.verify.ResultCallback;

public final class AccountSubmitCallback implements ResultCallback {

    public final MaskLayerListener dialog;
    public final PhoneVerifyHelper nextStep;
    public final String account;
    public final String accountKey;
    public final PhoneVerifyController controller;

    public AccountSubmitCallback(PhoneVerifyController controller,
                          PhoneVerifyHelper nextStep,
                          String account,
                          String accountKey,
                          MaskLayerListener dialog) {
        this.controller = controller;
        this.nextStep = nextStep;
        this.account = account;
        this.accountKey = accountKey;
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(String code, String msg) {
        // Only G00000 enters the verify-center path; every other code, including null, goes to the
        // error branch.
        boolean equals = "G00000".equals(code);
        PhoneVerifyController controller = this.controller;
        if (equals) {
            // The controller's email is read and written back unchanged while the other fields are
            // replaced.
            String email = controller.email;
            String accountKey = this.accountKey;
            String account = this.account;
            // This action runs only when dispatchVcodeResult reaches auth type 8, and it hides the
            // mask through the dialog given to the constructor.
            ActionCallback listener = new ActionCallback() {
                @Override
                public final void onAction() {
                    AccountSubmitCallback callback = AccountSubmitCallback.this;
                    PhoneVerifyController controller = callback.controller;
                    controller.getClass();
                    callback.dialog.hideMask();
                }
            };
            // This is a cross-assignment: this.account becomes vcodeKey and this.accountKey
            // becomes controller.account, which are the names sendVcode and slide verify read.
            controller.vcodeKey = account;
            controller.account = accountKey;
            controller.email = email;
            // Type 9 later selects the slide-verify style in AuthTypeUtils and is bundled as
            // page_action_vcode by EmailCallback.
            controller.actionType = 9;
            // The controller fields must be set before this call, because the reply path reads
            // them from the controller.
            PassportRequests.verifyCenterInit(accountKey, account, new VcodeRequestCallback(controller, listener));
        } else {
            // A non-empty code shows msg in a sign-in-failed dialog; a null or empty code gets the
            // generic network-failure toast instead.
            if (!TextUtils.isEmpty(code)) {
                controller.activity.dismissLoading();
                DialogUtils.showSignInFailedAndLog(controller.activity, msg, null);
            } else {
                controller.activity.dismissLoading();
                PassportBaseActivity activity = controller.activity;
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
            }
        }
    }

    @Override
    public final void onSuccess(String str) {
        // The response string is ignored; binding uses only the account and key captured at
        // construction.
        PhoneVerifyController controller = this.controller;
        PassportBaseActivity activity = controller.activity;
        PhoneVerifyHelper nextStep = this.nextStep;
        String account = this.account;
        String accountKey = this.accountKey;
        nextStep.bindPhone(activity, account, accountKey);
    }
}
