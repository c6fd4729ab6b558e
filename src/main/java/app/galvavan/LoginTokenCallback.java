/*
 * Converts the fly.verify login-token result into the app's JSONObject shape, with provider 1, and
 * sends a token pingback timed from startTime. Only a null result or a null exception calls
 * callback.onFail. An SDK failure that carries an exception arrives through onSuccess, with the
 * exception's code and message as resultCode and resultMsg, so callers must check resultCode.
 */
package app.galvavan;

import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.VerifyResult;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.auth.JsonUtil;
import app.common.Logger2;
import app.passport.trace.LoginStatistics;

/** {@code getLoginToken} 的 {@code OperationCallback}。 */
public final class LoginTokenCallback extends OperationCallback {
    public final Callback<JSONObject> callback;
    public final String requestId;
    public final long startTime;

    public LoginTokenCallback(String requestId, long startTime, Callback callback) {
        this.callback = callback;
        this.requestId = requestId;
        this.startTime = startTime;
    }

    @Override
    public final void onComplete(Object result) {
        VerifyResult verifyResult = (VerifyResult) result;
        long start = this.startTime;
        Callback<JSONObject> callback = this.callback;
        // A null result fails with no data and sends a pingback whose code is "completeempty".
        if (verifyResult == null) {
            Logger2.error("getLoginToken", "verifyResult is empty");
            callback.onFail(null);
            LoginStatistics.sendPrefetchTokenPingback(2, 1, "completeempty", String.valueOf(System.currentTimeMillis() - start), requestId, "1");
            return;
        }
        JSONObject resultJson = new JSONObject();
        JsonUtil.putSafely("resultCode", "0", resultJson);
        JsonUtil.putSafely("resultMsg", "success", resultJson);
        JsonUtil.putSafely("provider", 1, resultJson);
        JSONObject dataJson = new JSONObject();
        JsonUtil.putSafely("mobile", verifyResult.getSecurityPhone(), dataJson);
        JsonUtil.putSafely("privacyUrl", verifyResult.getUiElement().getPrivacyUrl(), dataJson);
        // The operator token goes under accessCode and the SDK token under pToken; expires is
        // always the fixed string "3600" and is not derived from the result.
        JsonUtil.putSafely("accessCode", verifyResult.getOpToken(), dataJson);
        JsonUtil.putSafely("pToken", verifyResult.getToken(), dataJson);
        JsonUtil.putSafely("Operator", verifyResult.getOperator(), dataJson);
        JsonUtil.putSafely("expires", "3600", dataJson);
        JsonUtil.putSafely("resultData", dataJson, resultJson);
        callback.onSuccess(resultJson);
        Logger2.debug("SecCuccHelper3.3.9", resultJson.toString());
        // The pingback's second argument is 0 here and 1 on every failure path. Its elapsed time
        // is read after callback.onSuccess returns, so it includes the time the callback itself
        // takes.
        LoginStatistics.sendPrefetchTokenPingback(2, 0, "0", String.valueOf(System.currentTimeMillis() - start), requestId, "1");
    }

    @Override
    public final void onFailure(VerifyException exception) {
        long start = this.startTime;
        Callback<JSONObject> callback = this.callback;
        // A null exception is handled like a null result and tagged "failempty".
        if (exception == null) {
            Logger2.debug("SecCuccHelper3.3.9", "VerifyException is empty");
            callback.onFail(null);
            LoginStatistics.sendPrefetchTokenPingback(2, 1, "failempty", String.valueOf(System.currentTimeMillis() - start), requestId, "1");
            return;
        }
        JSONObject resultJson = new JSONObject();
        JsonUtil.putSafely("resultCode", exception.getCode(), resultJson);
        JsonUtil.putSafely("resultMsg", exception.getMessage(), resultJson);
        JsonUtil.putSafely("provider", 1, resultJson);
        // Unlike the null cases, this failure reaches onSuccess, carrying the exception code and
        // no resultData.
        callback.onSuccess(resultJson);
        Logger2.debug("SecCuccHelper3.3.9", exception.toString());
        LoginStatistics.sendPrefetchTokenPingback(2, 1, String.valueOf(exception.getCode()), String.valueOf(System.currentTimeMillis() - start), requestId, "1");
    }
}
