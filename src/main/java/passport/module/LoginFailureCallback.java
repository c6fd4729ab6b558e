/*
 * Forwards a result callback to the module callback, passing a success string through and the
 * failure object unchanged. Both paths do nothing when callback is null. A non-String success
 * result fails the String cast.
 */
package passport.module;

import device.ResultCallback;
import org.velreren.video.module.icommunication.Callback;

public final class LoginFailureCallback implements ResultCallback {
    public final Callback callback;

    public LoginFailureCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        String resultStr = (String) result;
        if (callback != null) {
            callback.onSuccess(resultStr);
        }
    }

    @Override
    public final void onFailed(Object result) {
        if (callback != null) {
            callback.onFail(result);
        }
    }
}
