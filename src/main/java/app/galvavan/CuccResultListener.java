/*
 * Turns the UniAccountHelper response string into a JSONObject with resultCode and resultMsg. When
 * the response parses, it also adds resultData and provider 2, the same keys the other providers'
 * callbacks fill. It sends one result pingback through UnicomLoginHelper.reportLog, timed from
 * startTime, and then passes a reparsed copy to callback.onSuccess.
 */
package app.galvavan;

import com.unicom.online.account.shield.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.auth.JsonUtil;
import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.passport.login.PassportUtils;

public final class CuccResultListener implements ResultListener {
    public final String sessionId;
    public final long startTime;
    public final Callback callback;

    public CuccResultListener(String sessionId, long startTime, Callback callback) {
        this.sessionId = sessionId;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public final void onResult(String response) {
        Logger2.debug("CUCCLogin", "onResult is " + response);
        JSONObject json = new JSONObject();
        JSONObject data = null;
        // If the response is invalid or cannot be parsed, data stays null, and the output then has
        // no resultData and no provider.
        if (!PassportUtils.isInvalidString(response)) {
            try {
                data = new JSONObject(response);
            } catch (JSONException e) {
            }
        }
        String resultCode = JsonUtil.optStringOr(data, "resultCode", "");
        String resultMsg = JsonUtil.optStringOr(data, "resultMsg", "");
        // The SDK's success code "100" becomes "0", the success code the other providers put in
        // resultCode; every other code passes through unchanged.
        JsonUtil.putSafely("resultCode", "100".equals(resultCode) ? "0" : resultCode, json);
        JsonUtil.putSafely("resultMsg", resultMsg, json);
        if (data != null) {
            JSONObject resultData = new JSONObject();
            JSONObject tokenObj = JsonUtil.optJsonObject("resultData", data);
            JsonUtil.putSafely("mobile", JsonUtil.optStringOr(tokenObj, "fakeMobile", ""), resultData);
            JsonUtil.putSafely("accessCode", JsonUtil.optStringOr(tokenObj, "accessCode", ""), resultData);
            JsonUtil.putSafely("Operator", JsonUtil.optIntOr(tokenObj, "operator", 0), resultData);
            // exp is taken as a millisecond timestamp: the current clock is subtracted and the
            // result is divided by 1000, so an exp 90,000 ms ahead gives expires 90.
            JsonUtil.putSafely("expires", (JsonUtil.optLong("exp", tokenObj) - System.currentTimeMillis()) / 1000, resultData);
            JsonUtil.putSafely("resultData", resultData, json);
            JsonUtil.putSafely("provider", 2, json);
        }
        if ("100".equals(resultCode)) {
            UnicomLoginHelper.reportLog("0", sessionId, 0, startTime, "0");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(resultCode);
            String msg = resultMsg;
            // A message longer than 501 characters is cut to its first 500; a message of exactly
            // 501 is kept whole.
            if (msg != null && msg.length() > 501) {
                msg = resultMsg.substring(0, 500);
            }
            String encoded = msg == null || PassportUtils.isInvalidString(msg) ? "0" : PassportUtils.urlEncode(msg);
            UnicomLoginHelper.reportLog(sb.toString(), sessionId, 1, startTime, encoded);
        }
        // Serializing and parsing again hands the callback a separate object from the one built
        // above; if that parse fails, the callback gets null.
        String tokenJson = json.toString();
        JSONObject tokenObj = null;
        if (!PassportUtils.isInvalidString(tokenJson)) {
            try {
                tokenObj = new JSONObject(tokenJson);
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        callback.onSuccess(tokenObj);
    }
}
