/*
 * Handles the reply to a fingerprint login request and records each reply's code and msg in
 * LoginStatState. On A00000 with a data object, it sends a verify-success statistic and sets
 * manager.bindPending when data.needVerify is 1. It then stores the parsed fido uafRequest in
 * manager.icon and calls onSuccess. Other codes, a missing data object or an unparsable fido
 * string end in onFailure plus a login-failed statistic. Transport failures call onFailed2 and are
 * reported through ErrorReporter.
 */
package passport.account2;

import app.common.Logger2;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import device.ResultCallback;
import report.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public final class FingerLoginListener implements ResultCallback {
    public final AuthCallback callback ;
    public final AccountManager manager ;

    public FingerLoginListener(AccountManager manager, AuthCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onFailed(Object object) {
        if (callback != null) {
            callback.onFailed2();
        }

        ErrorReporter.reportFailure(object, "RmRequestFingerLoginE", "request.action");
    }

    @Override
    public final void onSuccess(Object object) {
        JSONObject jsonData = (JSONObject) object;

        String code = jsonData.optString("code");
        String msg = jsonData.optString("msg");
        LoginStatState.INSTANCE.recordResult(code, msg, "request.action");

        boolean ok = "A00000".equals(code) ;

        if (ok) {
            LoginStatistics.sendVerifySuccess("");
            JSONObject dataObject = jsonData.optJSONObject("data") ;

            if (dataObject != null) {
                String fidoStr = dataObject.optString("fido");
                boolean needVerifyPhone = (dataObject.optInt("needVerify") == 1);

                // bindPending is set before fido is parsed, so it keeps its new value even when
                // parsing fails.
                manager.bindPending = needVerifyPhone ;

                try {
                    // A missing fido key gives an empty string, which throws JSONException here
                    // and falls through to the failure path.
                    JSONObject fidoObj = new JSONObject(fidoStr);
                    String request = fidoObj.optString("uafRequest");
                    // A fido object without uafRequest stores an empty string and still counts as
                    // success.
                    manager.icon = request ;

                    if (callback != null) {
                        callback.onSuccess();
                    }

                    return;
                } catch (JSONException e) {
                    Logger2.log("RegisterManager--->", e.getMessage());
                }
            }
        }

        if (callback != null) {
            callback.onFailure(code, msg);
        }
        LoginStatistics.sendLoginFailed("RmRequestFingerLogin");
    }
}
