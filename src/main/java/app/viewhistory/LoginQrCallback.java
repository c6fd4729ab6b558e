/*
 * Handles the response to a request for a QR login token, plus a separate password-changed report.
 * A successful response passes the token from data.token to the GenericCallback. Any other code
 * goes to onFailure with the server code and message, and a network failure goes to
 * onNetworkError. Each response's code and message are also recorded in LoginStatState under
 * gen_login_token.action.
 */
package app.viewhistory;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

import org.velreren.basecore.widget.ToastUtils;

import app.auth.JsonUtil;

import app.common.Logger2;

import app.listener2.ReportListener;

import app.passport.trace.LoginStatState;

import device.ResultCallback;

import passport.account2.GenericCallback;

/**
 * delegate must be a Context for onReport and a GenericCallback for onFailed and
 * onSuccess; the wrong type throws ClassCastException.
 */
public final class LoginQrCallback implements ReportListener, ResultCallback {
    public final Object delegate;

    public LoginQrCallback(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onReport(int i, String str, ArrayList list) {
        // Code E00005 shows a toast asking the user to log in again because the password changed;
        // any other code is ignored.
        if (str != null && str.equals("E00005")) {
            ToastUtils.defaultToast((Context) this.delegate, "密码已被修改，请重新登录");
        }
    }

    @Override
    public void onFailed(Object obj) {
        Logger2.log("PassportApi", String.valueOf(obj));
        ((GenericCallback) this.delegate).onNetworkError();
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        GenericCallback callback = (GenericCallback) this.delegate;
        Logger2.log("PassportApi", "genQrloginToken: ".concat(String.valueOf(jSONObject)));
        // Missing fields fall back to empty strings, so a response without a code counts as a
        // failure with an empty code. Example: code A00000 with data token t1 gives
        // onSuccess("t1").
        String optStringOr = JsonUtil.optStringOr(jSONObject, "code", "");
        String optStringOr2 = JsonUtil.optStringOr(jSONObject, "msg", "");
        LoginStatState.INSTANCE.recordResult(optStringOr, optStringOr2, "gen_login_token.action");
        if ("A00000".equals(optStringOr)) {
            callback.onSuccess(JsonUtil.optStringOr(JsonUtil.optJsonObject("data", jSONObject), "token", ""));
        } else {
            callback.onFailure(optStringOr, optStringOr2);
        }
    }
}
