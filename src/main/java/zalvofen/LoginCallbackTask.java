/*
 * A ThrottledTask built with argument 0. It reports failure with a null message when onStart2 is
 * called, and success with null when execute runs.
 */
package zalvofen;

import device.ResultCallback;
import app.login4.ThrottledTask;

public final class LoginCallbackTask extends ThrottledTask<Object> {
    public final ResultCallback callback;
    public LoginCallbackTask(ResultCallback resultCallback) {
        super(0);
        this.callback = resultCallback;
    }
    @Override
    public final void onStart2() {
        ZalvofenSdk.notifyFailed(null, this.callback);
    }
    @Override
    public final void execute() {
        this.callback.onSuccess(null);
    }
}
