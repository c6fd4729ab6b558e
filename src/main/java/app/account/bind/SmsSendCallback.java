/*
 * Handles the result of an auth step started for a BasePhoneLoginUI. Success asks the host to
 * request an SMS code; failure re-enables submit, closes the loading dialog and tells the user
 * why.
 */
package app.account.bind;

import account.dialog.DialogUtils;
import app.auth.TipHelper;
import app.passport.login.PassportUtils;
import app.verify2.LoginVerifyHandler;
import org.velreren.android.video.ui.account.R;
import passport.account2.AuthCallback;
import app.login4.LoginState;

public final class SmsSendCallback implements AuthCallback {
    public final BasePhoneLoginUI.VerifyResultCallback outer;

    public SmsSendCallback(BasePhoneLoginUI.VerifyResultCallback callback) {
        this.outer = callback;
    }

    @Override
    public final void onSuccess() {
        this.outer.host.requestSmsCode(false);
    }

    @Override
    public final void onFailure(String code, String str2) {
        BasePhoneLoginUI basePhoneLoginUI = this.outer.host;
        basePhoneLoginUI.setSubmitEnabled(true);
        basePhoneLoginUI.activity.dismissLoading();
        // Error P00950 sets the shared sms code state to psms and hands the error to
        // LoginVerifyHandler instead of showing a message.
        if ("P00950".equals(code)) {
            LoginState.SingletonHolder.INSTANCE.smsCode = "psms";
            new LoginVerifyHandler(basePhoneLoginUI.activity).handleLoginResult("P00950", str2, null);
            return;
        }
        // A usable server message goes into the sign-in-failed dialog; an invalid one falls back
        // to the network-failure toast.
        if (!PassportUtils.isInvalidString(str2)) {
            DialogUtils.showSignInFailedAndLog(basePhoneLoginUI.activity, str2, null);
        } else {
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, basePhoneLoginUI.activity);
        }
    }

    @Override
    public final void onFailed2() {
        BasePhoneLoginUI basePhoneLoginUI = this.outer.host;
        basePhoneLoginUI.setSubmitEnabled(true);
        basePhoneLoginUI.activity.dismissLoading();
        // Unlike onFailure, this case has no message to show, so it always shows the
        // network-failure toast.
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, basePhoneLoginUI.activity);
    }
}
