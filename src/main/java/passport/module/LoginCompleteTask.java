/*
 * Reports login completion through the callback. execute sends "success" and then clears the
 * prefetch session's verify helper. onStart2 sends "cancel", also through onSuccess, so receivers
 * tell the two apart by the string.
 */
package passport.module;

import app.login4.LoginState;
import app.login4.ThrottledTask;
import app.login5.PrefetchSession;
import org.velreren.video.module.icommunication.Callback;

public final class LoginCompleteTask extends ThrottledTask {
    public final Callback callback;

    public LoginCompleteTask(Callback callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final void execute() {
        callback.onSuccess("success");
        LoginState state = LoginState.SingletonHolder.INSTANCE;
        // This is cleared after the callback runs, so the callback still sees the helper set.
        PrefetchSession.InstanceHolder.instance.verifyHelper = null;
    }

    @Override
    public final void onStart2() {
        callback.onSuccess("cancel");
    }
}
