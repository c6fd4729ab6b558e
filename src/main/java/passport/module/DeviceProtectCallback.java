/*
 * Adapts the reply to getDeviceProtectStatus for the module Callback. Failure messages pass
 * through unchanged, and success values are cast to String before forwarding. A null callback is
 * allowed and turns both methods into no-ops.
 */
package passport.module;

import device.ResultCallback;

import org.velreren.video.module.icommunication.Callback;

public final class DeviceProtectCallback implements ResultCallback {
    private final Callback callback;

    public DeviceProtectCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object failedMsg) {
        if (this.callback != null) {
            this.callback.onFail(failedMsg);
        }

    }

    @Override
    public void onSuccess(Object result) {
        String jsonResult = (String)result;
        if (this.callback != null)
            this.callback.onSuccess(jsonResult);
    }
}
