/*
 * Handles the reply to the pre-login step of fingerprint login, logging it and recording its code
 * and msg in LoginStatState. On A00000 it sends a verify-success statistic, stores data.challenge
 * in manager.level, sets manager.bindPending when data.needVerify is 1 and calls onSuccess. Any
 * other code sends a verify-failed statistic and calls onFailure. A transport failure is logged,
 * passed to onFailed2 and reported via ErrorReporter.
 */
package passport.account2;

import app.auth.JsonUtil;
import app.common.Logger2;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import device.ResultCallback;
import report.ErrorReporter;

import org.json.JSONObject;

public final class FingerPreLoginListener implements ResultCallback {
    public final AuthCallback callback ;
    public final AccountManager manager ;

    public FingerPreLoginListener(AccountManager manager, AuthCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onFailed(Object object) {
        Logger2.log("RegisterManager--->", "preIqiyiFingerLogin, onFailed" + object) ;

        callback.onFailed2();

        ErrorReporter.reportFailure(object, "", "ks_request.action");
    }

    @Override
    public final void onSuccess(Object object) {
        JSONObject result = (JSONObject) object;
        Logger2.log("RegisterManager--->", "preIqiyiFingerLogin result is : " + result) ;
        String code = JsonUtil.optStringOr(result, "code", "");
        String msg = JsonUtil.optStringOr(result, "msg", "");
        LoginStatState.INSTANCE.recordResult(code, msg, "ks_request.action");
        boolean ok = "A00000".equals(code) ;

        if (ok) {
            LoginStatistics.sendVerifySuccess("");
            JSONObject data = JsonUtil.optJsonObject("data", result);
            // Missing keys fall back to the given defaults, an empty challenge and needVerify 0,
            // which leaves bindPending false.
            String levelChallenge = JsonUtil.optStringOr(data, "challenge","");
            int needVerifyPhone = JsonUtil.optIntOr(data, "needVerify",0);
            manager.level = levelChallenge ;
            manager.bindPending = (needVerifyPhone == 1);

            callback.onSuccess();
        } else {
            LoginStatistics.sendVerifyFailed(code, msg);
            callback.onFailure(code, msg);
        }      
    }
}
