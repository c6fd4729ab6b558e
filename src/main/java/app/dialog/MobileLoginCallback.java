/*
 * Receives the access code from MobileLoginHelper.fetchAccessCode for a OneKeyLoginDialog. A valid
 * token is passed with the click time to silentLogin, whose result goes to LoginResultCallback. An
 * invalid token posts LoginFailRunnable type 0 to the main handler, which shows a toast and
 * switches the dialog to the other-login view.
 */
package app.dialog;

import app.passport.login.PassportUtils;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLoginHelper;

import org.velreren.video.module.icommunication.Callback;

public final class MobileLoginCallback extends Callback<String> {
    public final OneKeyLoginDialog dialog;
    public final long startTime;

    public MobileLoginCallback(OneKeyLoginDialog oneKeyLoginDialog, long j) {
        this.dialog = oneKeyLoginDialog;
        this.startTime = j;
    }

    @Override
    public final void onSuccess(String str) {
        if (!PassportUtils.isInvalidString(str)) {
            ThirdPartyLoginHelper.silentLogin(str, this.startTime, new LoginResultCallback(this.dialog));
        } else {
            PassportUtils.mainHandler.post(new LoginFailRunnable(this.dialog, 0));
        }
    }

    @Override
    public final void onFail(Object obj) {
        // On failure the same check runs on an empty token, so the branch taken follows what
        // isInvalidString returns for an empty string.
        if (!PassportUtils.isInvalidString("")) {
            ThirdPartyLoginHelper.silentLogin("", this.startTime, new LoginResultCallback(this.dialog));
        } else {
            PassportUtils.mainHandler.post(new LoginFailRunnable(this.dialog, 0));
        }
    }
}
