/*
 * Turns a code-status response into a result for the wrapped callback. A response with code A00000
 * and data.codeStatus 2 passes the stored token to onSuccess, A00000 with status 3 reports
 * "cancel", and anything else reports null; transport failures are forwarded unchanged.
 */
package passport.module;

import app.auth.JsonUtil;

import device.ResultCallback;

import org.json.JSONObject;

public final class CodeStatusCallback implements ResultCallback {
    public final ResultCallback callback;
    public final String token;

    public CodeStatusCallback(ResultCallback cb, String tkn) {
        callback = cb;
        token = tkn;
    }

    @Override
    public final void onFailed(Object errorInfo) {
        callback.onFailed(errorInfo);
    }

    @Override
    public final void onSuccess(Object data) {
        JSONObject jsonResult = (JSONObject) data;
        // A null response calls neither method of the wrapped callback.
        if (jsonResult != null) {
            String code = JsonUtil.optStringOr(jsonResult, "code", "");
            JSONObject dataSubPart = JsonUtil.optJsonObject("data", jsonResult);
            // A missing data object or codeStatus reads as 0, so {"code":"A00000"} ends in
            // onFailed(null).
            int codeStatus = JsonUtil.optIntOr(dataSubPart, "codeStatus", 0);
            if ("A00000".equals(code) && codeStatus == 2) {
                callback.onSuccess(token);
            } else if ("A00000".equals(code) && codeStatus == 3) {
                // cancel
                callback.onFailed("cancel");
            } else {
                // failed
                callback.onFailed(null);
            }
        }
    }
}
