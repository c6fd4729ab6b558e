/*
 * Executes by sending null to callback.onSuccess, and skips this when callback is null. The value
 * 50000 is handed to the ThrottledTask constructor.
 */
package passport.module;

import app.login4.ThrottledTask;
import org.velreren.video.module.icommunication.Callback;

public final class LoginTimeoutWaitTask extends ThrottledTask<Object> {
    public final Callback callback;

    public LoginTimeoutWaitTask(Callback callback) {
        super(50000L);
        this.callback = callback;
    }

    @Override
    public final void execute() {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
