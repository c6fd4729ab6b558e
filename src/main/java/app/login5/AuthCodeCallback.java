/*
 * Handles the server reply to an SMS auth code request and routes it to an optional
 * StatusCallback. When reporting is enabled, both the network-failure and reply paths send an SMS
 * QoS pingback. onSuccess first writes the reply code and message into the shared LoginStatState
 * and VerifyState singletons. It then picks exactly one listener method by code. For "P00223" it
 * also stores a CheckEnvResult, built from data.data, on the PrefetchSession singleton.
 */
package app.login5;

import java.util.Objects;

import org.json.JSONObject;

import app.auth.JsonUtil;
import app.check.CheckEnvResult;
import app.passport.login.PassportUtils;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.passport.trace.VerifyState;
import report.ErrorReporter;
import device.ResultCallback;
import passport.account2.StatusCallback;

public final class AuthCodeCallback implements ResultCallback<JSONObject> {
    public final boolean reportEnabled;
    public final long startTime;
    public final int logType;
    public final StatusCallback listener;

    public AuthCodeCallback(boolean reportEnabled, long startTime, int logType, StatusCallback listener) {
        this.reportEnabled = reportEnabled;
        this.startTime = startTime;
        this.logType = logType;
        this.listener = listener;
    }

    /**
     * A network failure is reported tagged "ssc_authcode". The pingback uses msg id "NA" and code
     * "NET001".
     */
    public void onFailed(Object errBody) {
        ErrorReporter.reportFailure(errBody, "", "ssc_authcode");

        if (reportEnabled) {
            String msgId = "NA";
            LoginStatistics.sendSmsQosPingback(msgId, startTime, System.currentTimeMillis(),
                    logType, "NET001");
        }

        if (listener != null) {
            listener.onNetworkError();
        }
    }


    public void onSuccess(JSONObject jsonObject) {
        String code = JsonUtil.optStringOr(jsonObject, "code", "");
        String msg = JsonUtil.optStringOr(jsonObject, "msg", "");
        // obj is reused: it first holds the pingback msg id, and later holds the CheckEnvResult in
        // the "P00223" branch.
        Object obj;

        LoginStatState.INSTANCE.recordResult(code, msg, "ssc_authcode");
        VerifyState verify = VerifyState.INSTANCE;
        verify.errCode = code;
        verify.errInfo = msg;
        LoginStatistics.sendVerifySuccess("");

        if (reportEnabled) {
            JSONObject data = JsonUtil.optJsonObject("data", jsonObject);
            // The pingback msg id stays "NA" unless data.msg_id passes isInvalidString, so a reply
            // without a usable id is reported as "NA" with the reply code.
            obj = "NA";

            String msgId = JsonUtil.optStringOr(data, "msg_id", "");
            if (!PassportUtils.isInvalidString(msgId)) {
                obj = msgId;
            }
            LoginStatistics.sendSmsQosPingback((String) obj, startTime, System.currentTimeMillis(), logType, code);
        }

        // Codes are checked in order, and each branch returns. Only "A00000", "P00223" and
        // "P00174" get special handling; any other code, including "", falls through to onFailure.
        if (Objects.equals(code, "A00000")) {
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }

        if (Objects.equals(code, "P00223")) {
            // The env-check payload sits two levels deep under data.data. If either level is
            // missing, nothing is stored, but the listener still gets onFailure.
            JSONObject infoObj = JsonUtil.optJsonObject("data", JsonUtil.optJsonObject("data", jsonObject));
            if (infoObj != null) {
                obj = new CheckEnvResult();
                ((CheckEnvResult) obj).level = infoObj.optInt("level");
                ((CheckEnvResult) obj).token = infoObj.optString("token");
                ((CheckEnvResult) obj).authType = infoObj.optInt("auth_type");
                PrefetchSession.InstanceHolder.instance.authListener = ((CheckEnvResult) obj);
            }
            if (listener != null) {
                listener.onFailure(code, msg);
            }
            return;
        }

        if (Objects.equals(code, "P00174")) {
            if (listener != null) {
                listener.onCodeError(code, msg);
            }
            return;
        }

        if (listener != null) {
            listener.onFailure(code, msg);
        }
    }
}
