/*
 * Reports auth success to the callback as null. A failure with a code and message first records
 * the code in LoginState's shared lastError, so the code can be read there when onFail receives
 * the message. onFailed2 does nothing.
 */
package passport.module;

import app.login4.LoginState;
import org.velreren.video.module.icommunication.Callback;
import passport.account2.AuthCallback;

public final class PhoneVerifyErrorCallback implements AuthCallback {
    public final Callback callback;

    public PhoneVerifyErrorCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        callback.onSuccess(null);
    }

    @Override
    public final void onFailure(String code, String message) {
        LoginState state = LoginState.SingletonHolder.INSTANCE;
        state.lastError = code;
        callback.onFail(message);
    }

    @Override
    public final void onFailed2() {
    }
}
