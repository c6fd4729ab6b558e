/*
 * Routes the two ThrottledTask hooks to the callback: execute reports success with an empty
 * string, and onStart2 reports failure with null. Neither hook checks the callback for null.
 */
package passport.module;

import app.login4.ThrottledTask;
import org.velreren.video.module.icommunication.Callback;

public final class LoginCancelTask extends ThrottledTask {
    public final Callback callback;

    public LoginCancelTask(Callback callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final void execute() {
        callback.onSuccess("");
    }

    @Override
    public final void onStart2() {
        callback.onFail(null);
    }
}
