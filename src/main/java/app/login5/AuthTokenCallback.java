/*
 * Reports the outcome of an auth token request as an SMS QoS pingback when enabled, then passes
 * the raw reply or error through to the SmsCodeCallback. That callback is called on both paths
 * without a null check, so it must be non-null. On code "P00223", data.data is first turned into a
 * CheckEnvResult on the PrefetchSession singleton, so it is already set when callback.onSuccess
 * runs.
 */
package app.login5;

import org.json.JSONObject;

import account.ui.SmsCodeCallback;
import app.auth.JsonUtil;
import app.check.CheckEnvResult;
import app.passport.login.PassportUtils;
import app.passport.trace.LoginStatistics;
import device.ResultCallback;

public final class AuthTokenCallback implements ResultCallback<JSONObject> {
    public final boolean reportEnabled;
    public final long startTime;
    public final int logType;
    public final SmsCodeCallback callback;

    public AuthTokenCallback(boolean reportEnabled, long startTime, int logType, SmsCodeCallback callback) {
        this.reportEnabled = reportEnabled;
        this.startTime = startTime;
        this.logType = logType;
        this.callback = callback;
    }

    public void onFailed(Object errBody) {
        if (reportEnabled) {
            String msgId = "NA";
            LoginStatistics.sendSmsQosPingback(msgId, startTime, System.currentTimeMillis(),
                    logType, "NET001");
        }
        callback.onFailed(errBody);
    }

    public void onSuccess(JSONObject jsonObject) {
        // optString returns "" for a missing code, and that empty string is what the pingback
        // reports.
        String code = jsonObject.optString("code");

        if (reportEnabled) {
            JSONObject obj = JsonUtil.optJsonObject("data", jsonObject);
            String msgId = null;

            msgId = JsonUtil.optStringOr(obj, "msg_id", "");
            // An invalid msg_id is replaced by "NA", the same placeholder the network-failure path
            // uses.
            if (PassportUtils.isInvalidString(msgId)) {
                msgId = "NA";
            }
            LoginStatistics.sendSmsQosPingback((String) msgId, startTime, System.currentTimeMillis(), logType, code);
        }

        if ("P00223".equals(code)) {
            JSONObject obj = JsonUtil.optJsonObject("data", JsonUtil.optJsonObject("data", jsonObject));
            if (obj != null) {
                CheckEnvResult checkEnv = new CheckEnvResult();
                checkEnv.level = obj.optInt("level");
                checkEnv.token = obj.optString("token");
                checkEnv.authType = obj.optInt("auth_type");
                PrefetchSession.InstanceHolder.instance.authListener = checkEnv;
            }
        }
        callback.onSuccess(jsonObject);
    }
}
