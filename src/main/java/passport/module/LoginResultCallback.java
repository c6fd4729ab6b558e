/*
 * Forwards a result callback to the module callback. Success passes the String result through.
 * Failure discards the error object and always sends an empty string. Both paths do nothing when
 * callback is null.
 */
package passport.module;

import device.ResultCallback;
import org.velreren.video.module.icommunication.Callback;

public final class LoginResultCallback implements ResultCallback {
    public final Callback callback;

    public LoginResultCallback(Callback callback) {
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
            callback.onFail("");
        }
    }
}
