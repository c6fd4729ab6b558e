package verifycenter;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import app.passport.trace.LoginStatState;
import passport.account2.AuthCallback;

/**
 * The inspect-mode SMS check of PhoneUpSmsDirectActivity (SmsCheckTask): the verify center's
 * answer on the SMS the user sent. Success ends the check as the normal mode's CallbackAdapter does
 * (the inspect path reads no SMS text); another code is recorded and the polling goes on, as
 * AuthCodeCallback does in the normal mode; a failed request shows the failure and closes the page.
 */
public final class VerifyCenterCallback implements AuthCallback {
    public PhoneUpSmsDirectActivity activity;

    @Override
    public void onSuccess() {
        PhoneUpSmsDirectActivity.onSmsReceived(activity, null);
    }

    @Override
    public void onFailure(String code, String msg) {
        LoginStatState.INSTANCE.recordResult(code, msg, "ubi.action-check");
    }

    @Override
    public void onFailed2() {
        activity.showVerifyFailed();
        activity.reportError(null, "ubi.action-check");
        activity.finish();
    }
}
