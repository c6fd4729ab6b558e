/*
 * Maps execute to success with an empty string and onStart2 to failure with null. The callback
 * must be non-null, as neither hook checks it.
 */
package passport.module;

import app.login4.ThrottledTask;
import org.velreren.video.module.icommunication.Callback;

public final class LoginTimeoutTask extends ThrottledTask {
    public final Callback callback;

    public LoginTimeoutTask(Callback callback) {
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
