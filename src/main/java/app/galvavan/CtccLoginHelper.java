/*
 * Starts the CtAuth pre-auth-code request and turns its string result into a JSONObject for a
 * LoginSuccessCallback. requestPreAuthCode fills the static appId and appKey from the
 * PassportHolder cache on first use. It then hands the response to CtPreCodeListener, which either
 * calls notifyResult or retries.
 */
package app.galvavan;

import android.content.Context;

import cn.com.chinatelecom.gateway.lib.CtAuth;

import org.json.JSONException;
import org.json.JSONObject;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.passport.util.PassportHolder;

/** 通过 {@link CtAuth} 预取号码。 */
public final class CtccLoginHelper {
    /**
     * These are empty until the first request fills them from PassportHolder. CtPreCodeListener's
     * retry shares them.
     */
    public static String appId = "";
    public static String appKey = "";
    public static boolean initialized;

    /** 把结果串解析为 JSON 交给回调；无法解析时回传 {@code null}。 */
    public static void notifyResult(LoginSuccessCallback callback, String json) {
        JSONObject data;
        try {
            // A null string gives null data without an exception, and a malformed string is
            // reported and also yields null, so onSuccess is called exactly once either way.
            data = json != null ? new JSONObject(json) : null;
        } catch (JSONException e) {
            ExceptionUtils2.reportNamedException("CTCCLogin--->", e);
            data = null;
        }
        callback.onSuccess(data);
    }

    /** 请求预取号；appId/appKey 为空时先从配置读取。 */
    public static void requestPreAuthCode(Context context, LoginSuccessCallback callback) {
        try {
            if (PassportUtils.isInvalidString(CtccLoginHelper.appId)) {
                CtccLoginHelper.appId = PassportHolder.INSTANCE.cache.channelNumeric;
            }
            String appId = CtccLoginHelper.appId;
            if (PassportUtils.isInvalidString(appKey)) {
                appKey = PassportHolder.INSTANCE.cache.mixedSigningKey;
            }
            CtAuth.requestPreAuthCode(context, appId, appKey, new CtPreCodeListener(context, callback));
        } catch (Exception e) {
            Logger2.debug("CTCCLogin--->", "getPhoneMainThead failed : " + e);
            // If reading the config or starting the request fails, the callback is still reached,
            // with null.
            notifyResult(callback, null);
        }
    }
}
