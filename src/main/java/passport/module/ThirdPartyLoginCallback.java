/*
 * Classifies a third-party login response for a string callback. Code A00000 with data passes the
 * data's JSON text to onSuccess. P00952, or P00108 with a valid thirdRegToken, passes the data
 * object to onFailed after tagging it with code and msg. Every other outcome passes a message
 * string to onFailed.
 */
package passport.module;

import app.auth.JsonUtil;
import app.passport.login.PassportUtils;

import device.ResultCallback;

import org.json.JSONObject;

// Third-party login result handler
public final class ThirdPartyLoginCallback implements ResultCallback {
    public final ResultCallback<String> callback;
    public final int loginType;

    public ThirdPartyLoginCallback(ResultCallback<String> cb, int type) {
        callback = cb;
        loginType = type;
    }

    @Override
    public final void onFailed(Object errorInfo) {
        // Transport failures send an empty message.
        callback.onFailed("");
    }

    @Override
    public final void onSuccess(Object data) {
        JSONObject response = (JSONObject) data;
        String responseCode = JsonUtil.optStringOr(response, "code", "");

        JSONObject responseData = JsonUtil.optJsonObject("data", response);
        String responseMsg = JsonUtil.optStringOr(response, "msg", "");

        if ("A00000".equals(responseCode) && responseData != null) {
            // Login succeeded, notify success
            callback.onSuccess(responseData.toString());
            return;
        }

        String thirdRegToken = JsonUtil.optStringOr(responseData, "thirdRegToken", "");
        // This is the message path, taken when data is missing or the code fits neither case
        // above. For example, P00108 with an empty thirdRegToken lands here, and for login types 6
        // and 7 the server message is replaced by a fixed mismatch text.
        if ((!"P00952".equals(responseCode) && (!"P00108".equals(responseCode) || PassportUtils.isInvalidString(thirdRegToken))) ||
            responseData == null) {
            if ("P00108".equals(responseCode)) {
                if (loginType == 6) {
                    responseMsg = "微信号与登录账号不匹配，验证失败。";
                } else if (loginType == 7) {
                    responseMsg = "QQ号与登录账号不匹配，验证失败。";
                }
            }

            callback.onFailed(responseMsg);
            return;
        }

        // The code and msg are written into the data object so the caller gets them with the
        // payload.
        JsonUtil.putSafely("code", responseCode, responseData);
        JsonUtil.putSafely("msg", responseMsg, responseData);
        callback.onFailed(responseData);
    }
}
