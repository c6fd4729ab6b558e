/*
 * Forwards the updateUserData reply to the module Callback, casting success values to String. A
 * null callback is tolerated, and both methods then do nothing beyond the cast.
 */
package passport.module;

import device.ResultCallback;

import org.velreren.video.module.icommunication.Callback;

public final class UserDataCallback implements ResultCallback {
    private final Callback callback;

    public UserDataCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object failMsg) {
        if (this.callback != null) {
            this.callback.onFail(failMsg);
        }
    }

    @Override
    public void onSuccess(Object value) {
        String result = (String) value;
        if (this.callback != null)
            this.callback.onSuccess(result);
    }
}
