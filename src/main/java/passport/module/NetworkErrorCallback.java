/*
 * Wraps a module callback so that failures are turned into JSON and delivered as success.
 * onSuccess passes a String through. onFail puts a message into a JSON msg field and calls the
 * wrapped onSuccess.
 */
package passport.module;

import app.auth.JsonUtil;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class NetworkErrorCallback extends Callback {
    public final Callback callback;

    public NetworkErrorCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        String errMsg = (String) result;
        callback.onSuccess(errMsg);
    }

    @Override
    public final void onFail(Object errMsg) {
        String msg;
        // Only a String error is used as the message; null or any other type falls back to a fixed
        // message.
        if (errMsg instanceof String) {
            msg = (String) errMsg;
        } else {
            msg = "网络异常";
        }
        JSONObject json = new JSONObject();
        JsonUtil.putSafely("msg", msg, json);
        callback.onSuccess(json.toString());
    }
}
