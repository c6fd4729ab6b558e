/*
 * Turns the outcomes of an auth-cookie request into JSON strings with code and msg fields. Every
 * outcome, including failures and network errors, is delivered through callback.onSuccess, so the
 * receiver has to read the code field to tell them apart.
 */
package passport.module;

import app.auth.JsonUtil;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;
import passport.account2.GenericCallback;

public final class AuthCookieCallback implements GenericCallback {
    public final Callback callback;

    public AuthCookieCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        // A successful result is expected to be the cookie string; any other type fails this cast.
        String authCookie = (String) result;
        JSONObject json = new JSONObject();
        JsonUtil.putSafely("code", "A00000", json);
        JsonUtil.putSafely("msg", "登录成功", json);
        JsonUtil.putSafely("authcookie", authCookie, json);
        callback.onSuccess(json.toString());
    }

    @Override
    public final void onFailure(String code, String msg) {
        JSONObject json = new JSONObject();
        JsonUtil.putSafely("code", code, json);
        JsonUtil.putSafely("msg", msg, json);
        callback.onSuccess(json.toString());
    }

    @Override
    public final void onNetworkError() {
        JSONObject json = new JSONObject();
        // This method receives no arguments, so a network error is reported with a fixed code and
        // message.
        JsonUtil.putSafely("code", "NET001", json);
        JsonUtil.putSafely("msg", "网络异常", json);
        callback.onSuccess(json.toString());
    }
}
