/*
 * Forwards the updatePersonalInfo reply to the module Callback, casting success values to String.
 * The callback must be non-null, because neither method checks it.
 */
package passport.module;

import device.ResultCallback;

import org.velreren.video.module.icommunication.Callback;

public final class StringCallbackWrapper implements ResultCallback {
    private final Callback callback;

    public StringCallbackWrapper(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object failMsg) {
        this.callback.onFail(failMsg);
    }

    @Override
    public void onSuccess(Object value) {
        String result = (String) value;
        this.callback.onSuccess(result);
    }
}
