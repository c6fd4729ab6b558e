/*
 * Turns a JSON reply into an auth code for a wrapped ResultCallback. Every reply's code and msg
 * are recorded with LoginStatState. Only code "A00000" passes data.authCode on to onSuccess.
 */
package app.chat.ui2;

import org.json.JSONObject;

import device.ResultCallback;
import app.auth.JsonUtil;
import app.passport.trace.LoginStatState;

/**
 * 授权码监听包装
 */
public final class AuthCodeCallback implements ResultCallback {
    public final Object callback;

    public AuthCodeCallback(Object callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(Object result) {
        // A failure is forwarded with null rather than the received result, and a null wrapped
        // callback is skipped.
        ResultCallback callback = (ResultCallback) this.callback;
        if (callback != null) {
            callback.onFailed(null);
        }
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        String code = JsonUtil.optStringOr(json, "code", "");
        String msg = JsonUtil.optStringOr(json, "msg", "");
        LoginStatState.INSTANCE.recordResult(code, msg, "ubi.action-check");

        // Any other code, including the empty default for a missing field, reaches neither
        // onSuccess nor onFailed of the wrapped callback.
        if ("A00000".equals(code)) {
            json = JsonUtil.optJsonObject("data", json);
            String authCode = JsonUtil.optStringOr(json, "authCode", "");
            ResultCallback callback = (ResultCallback) this.callback;
            if (callback != null) {
                callback.onSuccess(authCode);
            }
        }
    }
}
