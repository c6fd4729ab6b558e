/*
 * Callback for the SMS-code login-or-register request made by VerifySmsFragment. Errors are
 * handled only while the fragment is attached: loading stops, message 2 goes to the countdown
 * handler, and the inputs are reset. A successful result chains into PassportManager.refreshUser
 * with a RegisterCallback that carries the isReg flag.
 */
package app.login.lite;

import org.velreren.android.video.ui.account.R;

import account.dialog.DialogUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import app.verify2.LoginVerifyHandler;
import passport.account2.BoolCallback;

public final class SendCodeCallback implements BoolCallback {
    public final VerifySmsFragment fragment;

    public SendCodeCallback(VerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetworkError() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        PingbackUtils.sendPassportPingback("psprt_timeout", fragment.getRpage());
        fragment.handler.sendEmptyMessage(2);
        fragment.resetInputs(fragment.getString(R.string.psdk_net_err), true);
    }

    @Override
    public void onFailure(String code, String message) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        fragment.handler.sendEmptyMessage(2);
        // Codes P00180 and P00182 show a sign-in-failed dialog and leave the code inputs
        // untouched.
        if ("P00180".equals(code) || "P00182".equals(code)) {
            DialogUtils.showSignInFailedDialog(fragment.activity, message, null);
        } else {
            LoginVerifyHandler verifyHandler = new LoginVerifyHandler(fragment.activity);
            // When LoginVerifyHandler reports that it handled the code, the inputs are reset with
            // no toast; otherwise the message is shown as a toast.
            if (verifyHandler.handleLoginResult(code, message, null)) {
                fragment.resetInputs(message, false);
            } else {
                fragment.resetInputs(message, true);
            }
        }
    }

    @Override
    public void onResult(String uid, boolean isReg) {
        PassportManager.refreshUser(uid, new RegisterCallback(fragment, isReg), isReg);
    }
}
