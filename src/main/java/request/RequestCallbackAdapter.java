package request;

import app.auth.JsonUtil;

import device.ResultCallback;

import org.json.JSONObject;

/**
 * Hands a passport JSON answer on to a callback that takes the text of its data object: code
 * "A00000" with data succeeds, any other answer fails with the answer's msg.
 */
public final class RequestCallbackAdapter implements ResultCallback<JSONObject> {
    public final ResultCallback callback;

    public RequestCallbackAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        String code = JsonUtil.optStringOr(response, "code", "");
        JSONObject data = JsonUtil.optJsonObject("data", response);
        if ("A00000".equals(code) && data != null) {
            callback.onSuccess(data.toString());
        } else {
            callback.onFailed(JsonUtil.optStringOr(response, "msg", ""));
        }
    }

    @Override
    public final void onFailed(Object message) {
        callback.onFailed(message);
    }
}
