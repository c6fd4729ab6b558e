/*
 * Converts the fly.verify pre-verify result into the app's JSONObject shape, with provider 1, and
 * sends a result pingback timed from startTime. It mirrors LoginTokenCallback, but it has no
 * accessCode or pToken and reports through sendPrefetchResultPingback. Only a null result or a
 * null exception calls onFail; an exception's code and message go to onSuccess as resultCode and
 * resultMsg.
 */
package app.galvavan;

import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.auth.JsonUtil;
import app.common.Logger2;
import app.passport.trace.LoginStatistics;

/**
 * 预取号的 {@code OperationCallback}：{@code onComplete / onFailure}。
 */
public final class PreVerifyCallback extends OperationCallback {
    public final Callback<JSONObject> callback;
    public final String requestId;
    public final long startTime;

    public PreVerifyCallback(String requestId, long startTime, Callback callback) {
        this.callback = callback;
        this.requestId = requestId;
        this.startTime = startTime;
    }

    // 预取号成功回调
    @Override
    public final void onComplete(Object obj) {
        PreVerifyResult result = (PreVerifyResult) obj;
        long start = this.startTime;
        Callback<JSONObject> callback = this.callback;
        // A null result goes to onFail with no data, and its pingback carries "completeempty" in
        // place of an SDK code.
        if (result == null) {
            Logger2.debug("SecCuccHelper3.3.9", "preVerifyResult is empty");
            callback.onFail(null);
            LoginStatistics.sendPrefetchResultPingback(1, "completeempty", String.valueOf(System.currentTimeMillis() - start), requestId, "0", "1");
            return;
        }
        Logger2.debug("SecCuccHelper3.3.9", result.toJson());
        JSONObject resultJson = new JSONObject();
        JsonUtil.putSafely("resultCode", "0", resultJson);
        JsonUtil.putSafely("resultMsg", "success", resultJson);
        JsonUtil.putSafely("provider", 1, resultJson);
        JSONObject dataJson = new JSONObject();
        // Only the phone, the privacy URL and the operator are kept; expires is the fixed "3600"
        // and is not read from the result.
        JsonUtil.putSafely("mobile", result.getSecurityPhone(), dataJson);
        JsonUtil.putSafely("privacyUrl", result.getUiElement().getPrivacyUrl(), dataJson);
        JsonUtil.putSafely("Operator", result.getOperator(), dataJson);
        JsonUtil.putSafely("expires", "3600", dataJson);
        JsonUtil.putSafely("resultData", dataJson, resultJson);
        callback.onSuccess(resultJson);
        Logger2.debug("SecCuccHelper3.3.9", resultJson.toString());
        // The pingback's first argument is 0 on success and 1 on each failure path. Elapsed time
        // is read after the callback returns, so a slow callback makes it larger.
        LoginStatistics.sendPrefetchResultPingback(0, "0", String.valueOf(System.currentTimeMillis() - start), requestId, "0", "1");
    }

    // 预取号失败回调
    @Override
    public final void onFailure(VerifyException exception) {
        long start = this.startTime;
        Callback<JSONObject> callback = this.callback;
        // A null exception is tagged "failempty" and handled like a null result.
        if (exception == null) {
            Logger2.debug("SecCuccHelper3.3.9", "prefetchPhoneInner Exception is empty");
            callback.onFail(null);
            LoginStatistics.sendPrefetchResultPingback(1, "failempty", String.valueOf(System.currentTimeMillis() - start), requestId, "0", "1");
            return;
        }
        JSONObject resultJson = new JSONObject();
        JsonUtil.putSafely("resultCode", exception.getCode(), resultJson);
        JsonUtil.putSafely("resultMsg", exception.getMessage(), resultJson);
        JsonUtil.putSafely("provider", 1, resultJson);
        // An SDK failure reaches onSuccess, not onFail, with the exception code as resultCode and
        // no resultData, and the pingback sends that same code as a string.
        callback.onSuccess(resultJson);
        Logger2.debug("SecCuccHelper3.3.9", exception.toString());
        LoginStatistics.sendPrefetchResultPingback(1, String.valueOf(exception.getCode()), String.valueOf(System.currentTimeMillis() - start), requestId, "0", "1");
    }
}
