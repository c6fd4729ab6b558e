/*
 * Sends null to callback.onSuccess when the task executes, and logs whether the callback was
 * present. A null callback is logged rather than thrown on.
 */
package passport.module;

import app.common.Logger2;
import app.login4.ThrottledTask;
import org.velreren.video.module.icommunication.Callback;

public final class LoginSuccessTask extends ThrottledTask<Object> {
    public final Callback callback;

    public LoginSuccessTask(Callback callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final void execute() {
        if (callback != null) {
            Logger2.log("PassportModuleV2-->", "setOnLoginSuccessListener: callback success");
            callback.onSuccess(null);
        } else {
            Logger2.log("PassportModuleV2-->", "setOnLoginSuccessListener: callback is null");
        }
    }
}
