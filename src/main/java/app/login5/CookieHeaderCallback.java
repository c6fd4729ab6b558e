/*
 * Turns a login reply body and its HTTP response headers into either a cookie sync or an error on
 * the LoginCallbackPair. Only a body code of "A00000" with at least one Set-Cookie value leads to
 * a CookieSyncTask. That task gets the pair's manager and state plus the cookie list, and runs
 * through GroupTaskRequestUtils. Every other outcome ends in loginCallback.onError.
 */
package app.login5;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.auth.JsonUtil;
import app.share.GroupTaskRequestUtils;
import app.share.presenter.LoginCallbackPair;
import device.SimpleCallback;

public final class CookieHeaderCallback extends SimpleCallback<JSONObject, Map<String, List<String>>> {

    public final LoginCallbackPair loginCallback;

    public CookieHeaderCallback(LoginCallbackPair loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void handle(Object e, Map result) {
        JSONObject body = (JSONObject) e;
        Map<String, List<String>> headerFields = result;
        boolean success = "A00000".equals(JsonUtil.optStringOr(body, "code", ""));
        if (success) {
            List<String> cookies = headerFields.get("Set-Cookie");
            if (cookies != null && cookies.size() != 0) {
                PassportLoginManager manager = loginCallback.second;
                LoginCallbackState cookieCallback = loginCallback.first;
                // store the received cookies off the calling thread
                GroupTaskRequestUtils.execute(new CookieSyncTask(manager, cookies, cookieCallback));
            } else {
                loginCallback.onError("response header without Set-cookie");
            }
        } else {
            // A failing body passes the server msg to onError, or "" when msg is absent.
            loginCallback.onError(JsonUtil.optStringOr(body, "msg", ""));
        }
    }

    @Override
    public void onFailed(Object errBody) {
        // A transport failure reports an empty message, the same text a failing reply with no msg
        // produces.
        loginCallback.onError("");
    }
}
