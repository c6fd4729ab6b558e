/*
 * Forwards auth success as null. On failure it stores the error code in the shared
 * LoginState.lastError before passing only the message to callback.onFail. onFailed2 sends
 * nothing, and the callback is not null-checked.
 */
package passport.module;

import app.login4.LoginState;
import org.velreren.video.module.icommunication.Callback;
import passport.account2.AuthCallback;

public final class PhoneVerifyCallback implements AuthCallback {
    public final Callback callback;

    public PhoneVerifyCallback(Callback callback) {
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
