/*
 * Holds two untyped slots whose meaning depends on the constructor: a web panel with a share type,
 * or an account manager with a FingerCallback. As a result listener it serves only the second
 * form. onSuccess reads code and msg from the JSON response and records them in VerifyState. On
 * success it stores the challenge on the account manager before it notifies the callback. onFailed
 * notifies the callback and then reports the error.
 */
package app.webview.helper;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import account.finger.FingerCallback;
import logging.ErrorReporter;
import device.ResultCallback;
import org.json.JSONObject;
import app.auth.JsonUtil;
import app.passport.trace.LoginStatistics;
import app.passport.trace.VerifyState;
import passport.account2.AccountManager;
import passport.account2.AuthCallback;

public final class ShareDataCallback implements ResultCallback {
    public final Object target;
    public final Object extra;

    public ShareDataCallback(QYWebviewCorePanel panel, String shareType) {
        this.target = panel;
        this.extra = shareType;
    }

    public ShareDataCallback(AccountManager accountManager, FingerCallback callback) {
        this.extra = accountManager;
        this.target = callback;
    }

    /**
     * Casts target to FingerCallback, so it assumes the object was built with the AccountManager
     * constructor.
     */
    @Override
    public void onFailed(Object e) {
        ((FingerCallback) this.target).onFailed2();
        ErrorReporter.report(e);
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject obj = (JSONObject) response;
        AuthCallback callback = (FingerCallback) this.target;
        AccountManager accountManager = (AccountManager) this.extra;
        String code = JsonUtil.optStringOr(obj, "code", "");
        String msg = JsonUtil.optStringOr(obj, "msg", "");
        VerifyState verifyState = VerifyState.INSTANCE;
        verifyState.errCode = code;
        verifyState.errInfo = msg;
        // Only the exact code A00000 counts as success, so a missing or empty code goes to the
        // failure branch.
        if ("A00000".equals(code)) {
            LoginStatistics.sendVerifySuccess("");
            // The challenge comes from the response's data object and is stored before
            // callback.onSuccess runs, so the callback can already read it.
            accountManager.level = JsonUtil.optStringOr(JsonUtil.optJsonObject("data", obj), "challenge", "");
            callback.onSuccess();
        } else {
            LoginStatistics.sendVerifyFailed(code, msg);
            callback.onFailure(code, msg);
        }
    }
}
