/*
 * Bridges a login success event to the module callback, sending null and ignoring the event's
 * data. Afterwards the shared LoginState listener field is cleared, whether or not callback was
 * null.
 */
package passport.module;

import app.login4.LoginState;
import app.login4.SuccessListener;
import org.velreren.video.module.icommunication.Callback;

public final class LoginSuccessListener implements SuccessListener {
    public final Callback callback;

    public LoginSuccessListener(Callback callback) {
        LoginState state = LoginState.SingletonHolder.INSTANCE;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String data) {
        if (callback != null) {
            callback.onSuccess(null);
        }
        LoginState.SingletonHolder.INSTANCE.listener = null;
    }
}
