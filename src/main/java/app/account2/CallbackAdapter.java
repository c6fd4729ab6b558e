/*
 * Adapts a JSON ResultCallback to a Callback. Failures pass through unchanged, a non-null JSON
 * result is delivered as its string form, and a null result becomes onFail(null).
 */
package app.account2;

import device.ResultCallback;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class CallbackAdapter implements ResultCallback<JSONObject> {
    public final Callback callback;

    public CallbackAdapter(Callback object) {
        this.callback = object;
    }

    @Override
    public void onFailed(Object e) {
        callback.onFail(e);
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (result != null) {
            callback.onSuccess(result.toString());
        } else {
            callback.onFail(null);
        }
    }
}
