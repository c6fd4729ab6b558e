/*
 * Handles the reply of the weixin_callback.action request. The code and message are stored in
 * VerifyState as its error fields and recorded for statistics, then dispatched through
 * handleResultCode with the fixed login type 29. A failed request is reported under the DoWx tag
 * and ends as a listener error with empty code and message.
 */
package com.iqiyi.passportsdk.thirdparty;

import device.ResultCallback;
import report.ErrorReporter;
import app.passport.trace.LoginStatState;
import app.passport.trace.VerifyState;

import com.iqiyi.passportsdk.model.UserInfo;

public final class WeixinLoginCallback implements ResultCallback {
    public final ThirdpartyLoginListener callback;

    public WeixinLoginCallback(ThirdpartyLoginListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object data) {
        UserInfo.LoginResponse response = (UserInfo.LoginResponse) data;
        String code = response.code;
        String msg = response.msg;
        VerifyState verifyState = VerifyState.INSTANCE;
        verifyState.errCode = code;
        verifyState.errInfo = msg;
        LoginStatState.INSTANCE.recordResult(code, msg, "weixin_callback.action");
        ThirdPartyLoginHelper.handleResultCode(29, response.code, response.msg, callback);
    }

    @Override
    public final void onFailed(Object data) {
        ErrorReporter.reportFailure(data, "DoWx", "weixin_callback.action");
        callback.onLoginError("", "");
    }
}
