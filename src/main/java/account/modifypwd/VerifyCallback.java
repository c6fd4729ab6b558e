/*
 * Receives the result of a resend-mail request for ModifyPwdSentFragment and acts only while that
 * fragment is attached. Failure dismisses loading and restarts the countdown. A String payload is
 * then shown as a dialog, while any other payload is reported as a network failure with a timeout
 * pingback. Success only dismisses loading.
 */
package account.modifypwd;

import org.velreren.android.video.ui.account.R;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.page.PageActivity;
import app.passport.login.PingbackUtils;
import device.ResultCallback;

public final class VerifyCallback implements ResultCallback {
    public final ModifyPwdSentFragment fragment;

    public VerifyCallback(ModifyPwdSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailed(Object obj) {
        ModifyPwdSentFragment f = this.fragment;
        PageActivity activity;
        // A result that arrives after the page has been left does nothing.
        if (f.isAdded()) {
            activity = f.activity;
            activity.dismissLoading();
            f.startCountdown();
            // Any payload that is not a String, including null, is treated as a network failure.
            if (obj == null || !(obj instanceof String)) {
                PingbackUtils.sendPassportPingback("psprt_timeout", "al_findpwd_input_verification");
                activity = f.activity;
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
            } else {
                activity = f.activity;
                ToastHelper.showDialog(activity, (String) obj, null, "", null);
            }
        }
    }

    @Override
    public final void onSuccess(Object accountResult) {
        ModifyPwdSentFragment fragment = this.fragment;
        // The countdown that ResendClickListener already started simply keeps running after a
        // success.
        if (fragment.isAdded()) {
            fragment.activity.dismissLoading();
        }

    }
}
