/*
 * Receives the verify-center init reply for SmsCodeController and continues with handleStatus
 * whether the request failed or succeeded. On success code A00000 it first stores a snatch token
 * and clears the auth token.
 */
package passport.verify;

import passport.account2.AccountManager;
import app.check.AccountInfo2;
import app.check.CheckEnvResult;
import device.ResultCallback;
import app.login5.PrefetchSession;

public final class TokenCheckCallback implements ResultCallback {
    public final SmsCodeController owner;
    public final ActionCallback callback;

    public TokenCheckCallback(SmsCodeController owner, ActionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onFailed(Object object) {
        SmsCodeController.handleStatus(this.owner, this.callback);
    }

    @Override
    public final void onSuccess(Object object) {
        AccountInfo2 info = (AccountInfo2) object;
        if ("A00000".equals(info.id)) {
            CheckEnvResult result = PrefetchSession.InstanceHolder.instance.authListener;
            // The snatch token comes from the avatar field when the session's result has level 2
            // and auth type 3, otherwise from the phone field.
            if (result != null && result.level == 2 && result.authType == 3) {
                AccountManager.getInstance().setSnatchTokenValue(info.avatar);
            } else {
                AccountManager.getInstance().setSnatchTokenValue(info.phone);
            }
            AccountManager.getInstance().setAuthToken(null);
            SmsCodeController.handleStatus(this.owner, this.callback);
            return;
        }
        SmsCodeController.handleStatus(this.owner, this.callback);
    }
}
