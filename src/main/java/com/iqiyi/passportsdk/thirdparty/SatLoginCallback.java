/*
 * Handles the reply of the sat.action request. The parsed LoginResponse's code and message are
 * recorded for statistics, then dispatched through handleResultCode with the login type given at
 * construction. A failed request is reported and ends as a listener error with empty code and
 * message.
 */
package com.iqiyi.passportsdk.thirdparty;

import device.ResultCallback;
import report.ErrorReporter;
import app.passport.trace.LoginStatState;

import com.iqiyi.passportsdk.model.UserInfo;

public final class SatLoginCallback implements ResultCallback {
    public final int resultCode;
    public final ThirdpartyLoginListener callback;

    public SatLoginCallback(int resultCode, ThirdpartyLoginListener callback) {
        this.resultCode = resultCode;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object data) {
        UserInfo.LoginResponse response = (UserInfo.LoginResponse) data;
        LoginStatState.INSTANCE.recordResult(response.code, response.msg, "sat.action");
        ThirdPartyLoginHelper.handleResultCode(resultCode, response.code, response.msg, callback);
    }

    @Override
    public final void onFailed(Object data) {
        ErrorReporter.reportFailure(data, "", "sat.action");
        callback.onLoginError("", "");
    }
}
