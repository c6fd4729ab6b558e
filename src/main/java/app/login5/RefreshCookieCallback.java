/*
 * Turns the answer of an auth-cookie refresh into a call on RefreshAuthCookieCallback.onFailure,
 * the only callback method used here. A good answer passes the new cookie; any other answer, or a
 * failed request, first logs the user out.
 */
package app.login5;

import app.auth.JsonUtil;
import app.auth.RefreshAuthCookieCallback;
import app.common.Logger2;

import com.iqiyi.passportsdk.model.UserInfo;
import com.velreren.baselib.utils.StringUtils;

import device.ResultCallback;

import org.json.JSONObject;

/**
 * 刷新Cookie的回调类，实现了ResultCallback接口。
 */


public final class RefreshCookieCallback implements ResultCallback {
    private final PassportLoginManager loginManager;
    private final RefreshAuthCookieCallback callback;

    /**
     * 构造函数，初始化回调类。
     * @param loginManager  用于处理登录逻辑的管理类实例。
     * @param callback 回调接口实例，用于接收刷新结果。
     */
    public RefreshCookieCallback(PassportLoginManager loginManager, RefreshAuthCookieCallback callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a JSONObject; any other type throws here.
        JSONObject json = (JSONObject) result;
        Logger2.info("PBLoginMgr---> ", "refreshAuthCookie result is " + json);
        String code = JsonUtil.optStringOr(json, "code", "");
        String msg = JsonUtil.optStringOr(json, "msg", "");
        JSONObject dataObj = JsonUtil.optJsonObject("data", json);
        String authCookie = JsonUtil.optStringOr(dataObj, "authcookie", "");
        boolean isSuccess = "A00000".equals(code);
        if (isSuccess && StringUtils.isNotEmpty(authCookie)) {
            // Success is reported through onFailure, with code A00000 and the cookie in place of
            // the message.
            callback.onFailure("A00000", authCookie);
        } else {
            // Example: code A00000 with an empty authcookie still logs out and forwards A00000
            // with the server's msg.
            loginManager.logout2(true, UserInfo.USER_STATUS.LOGOUT, false, 1);
            callback.onFailure(code, msg);
        }
    }

    @Override
    public void onFailed(Object result) {
        loginManager.logout2(true, UserInfo.USER_STATUS.LOGOUT, false, 1);
        // A request-level failure reports A00001 with an empty message.
        callback.onFailure("A00001", "");
    }
}
