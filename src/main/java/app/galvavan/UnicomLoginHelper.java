/*
 * Fetches the phone-number token through UniAccountHelper. getPhoneNumber initializes the helper
 * the first time, tracked by the static initialized flag. It uses the static appId, filled from
 * the PassportHolder cache when invalid, and then runs fetchToken on the main thread. fetchToken
 * sends a start pingback and calls cuGetTokenLoop with a CuccResultListener, which shapes the SDK
 * response and reports it to the callback.
 */
package app.galvavan;

import android.content.Context;
import android.os.Looper;

import com.unicom.online.account.shield.UniAccountHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.passport.trace.LoginStatistics;
import app.passport.util.PassportHolder;

/** 通过 {@link UniAccountHelper} 取号。 */
public final class UnicomLoginHelper {
    /** 联通 App ID，为空时从配置读取。 */
    public static String appId = "";
    /** 是否已 init SDK。 */
    public static boolean initialized;

    /** 按需初始化 SDK，并保证在主线程上调用 {@link #fetchToken}。 */
    public static void getPhoneNumber(Context context, String sessionId, Callback callback) {
        try {
            if (!initialized) {
                UniAccountHelper helper = UniAccountHelper.getInstance();
                if (PassportUtils.isInvalidString(appId)) {
                    appId = PassportHolder.INSTANCE.cache.buildNumeric;
                }
                helper.init(context, appId);
                // This is set only after init returns, so an init that throws leaves it false and
                // the next call tries again.
                initialized = true;
            }
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main thread, the work is posted and this method returns before the
                // callback runs.
                PassportUtils.postToMainThread(() -> fetchToken(sessionId, callback));
                return;
            }
            fetchToken(sessionId, callback);
        } catch (Exception e) {
        }
    }

    /** 调 {@code cuGetTokenLoop} 取号；异常时回传 {@code null}。 */
    public static void fetchToken(String sessionId, Callback callback) {
        // The same begin time goes to the start pingback and to the listener, so the result
        // pingback measures the whole request.
        long begin = System.currentTimeMillis();
        try {
            UnicomLoginHelper.reportLog("", sessionId, 20, begin, "0");
            UniAccountHelper.getInstance().cuGetTokenLoop(3, 8000, new CuccResultListener(sessionId, begin, callback));
        } catch (Exception e) {
            Logger2.error("getMobilePhone:%s", e.getMessage());
            JSONObject fallback = null;
            if (!PassportUtils.isInvalidString("")) {
                try {
                    fallback = new JSONObject("");
                } catch (JSONException e2) {
                    ExceptionUtils2.reportException(e2);
                }
            }
            // Even when the request cannot start, the callback is reached through onSuccess,
            // followed by an action-1 pingback with the code "exception".
            callback.onSuccess(fallback);
            UnicomLoginHelper.reportLog("exception", sessionId, 1, begin, "0");
        }
    }

    // 日志上报，action=20表示开始取号
    public static void reportLog(String resultCode, String sessionId, int action, long startTime, String extra) {
        // Cost is the elapsed milliseconds since startTime, sent as a string, with "2" as the
        // final argument.
        long costTime = System.currentTimeMillis() - startTime;
        LoginStatistics.sendPrefetchResultPingback(action, resultCode, String.valueOf(costTime), sessionId, extra, "2");
    }
}
