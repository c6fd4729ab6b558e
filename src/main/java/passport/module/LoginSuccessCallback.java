/*
 * Wraps an optional module callback in a zero-delay task that reports success with a null result
 * when it runs, and does nothing if no callback was given.
 */
package passport.module;

import app.login4.DelayedTask;
import org.velreren.video.module.icommunication.Callback;

final class LoginSuccessCallback extends DelayedTask {

    final Callback callback;

    LoginSuccessCallback(Callback callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final void execute() {
        if (callback != null) callback.onSuccess(null);
    }
}
