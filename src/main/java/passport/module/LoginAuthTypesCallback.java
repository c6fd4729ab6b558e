/*
 * Turns an auth-types response into a JSON string for the login callback. The output always
 * carries fingerEnable from the constructor flag, and only a response with code A00000 and a data
 * object adds trace_id and passWordEnable. A transport failure sends an empty string to onFailed,
 * while any parsed response, even one with a failing code, goes to onSuccess.
 */
package passport.module;

import app.auth.JsonUtil;

import app.passport.login.PassportUtils;

import device.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

// Login auth types callback handler
public final class LoginAuthTypesCallback implements ResultCallback {
    public final boolean fingerEnable;
    public final LoginResultCallback callback;

    public LoginAuthTypesCallback(boolean fingerEnable, LoginResultCallback cb) {
        this.fingerEnable = fingerEnable;
        callback = cb;
    }

    @Override
    public final void onFailed(Object errorInfo) {
        callback.onFailed("");
    }

    @Override
    public final void onSuccess(Object data) {
        JSONObject jsonResult = (JSONObject) data;
        String code = JsonUtil.optStringOr(jsonResult, "code", "");
        JSONObject dataSubPart = JsonUtil.optJsonObject("data", jsonResult);

        JSONObject loginAuthTypes = new JSONObject();
        JsonUtil.putSafely("fingerEnable", fingerEnable ? "1" : "0", loginAuthTypes);
        if ("A00000".equals(code) && dataSubPart != null) {
            JSONArray authTypes = JsonUtil.optJsonArray("authTypes", dataSubPart);
            String traceId = JsonUtil.optStringOr(dataSubPart, "trace_id", "");
            JsonUtil.putSafely("trace_id", traceId, loginAuthTypes);

            String authTypesStr = authTypes == null ? "" : authTypes.toString();
            // The test runs on the array's JSON text and also needs a trace_id, e.g. [1,9] with
            // trace_id "t" and fingerEnable true gives
            // {"fingerEnable":"1","trace_id":"t","passWordEnable":"1"}.
            if (!PassportUtils.isInvalidString(authTypesStr) && authTypesStr.contains("9") &&
                !PassportUtils.isInvalidString(traceId)) {
                JsonUtil.putSafely("passWordEnable", "1", loginAuthTypes);
            } else {
                JsonUtil.putSafely("passWordEnable", "0", loginAuthTypes);
            }
        }

        callback.onSuccess(loginAuthTypes.toString());
    }
}
