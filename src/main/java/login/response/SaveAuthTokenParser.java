/*
 * Parses a save-auth-token response and branches on its code string. Each recognised code stores a
 * token or profile data in a shared singleton (LoginState or PrefetchSession), or passes the data
 * to LoginStorage.save or oj_2.h. Before the switch, code and msg are copied into a LoginResponse
 * and recorded in LoginStatState under "save_auth_token". Every branch returns that same
 * code-and-message response. On "A00000" a second response with the user fields is built and
 * stored in LoginState instead of being returned. Unknown codes change nothing beyond the stat
 * record.
 */
package login.response;

import com.google.android.gms.internal.mlkit_vision_face_bundled.oj_2;
import com.iqiyi.passportsdk.model.UserInfo;

import app.account.VipParser;
import app.auth.JsonUtil;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.model7.LoginStorage;
import app.passport.trace.LoginStatState;

import org.json.JSONObject;

public final class SaveAuthTokenParser extends VipParser {
    @Override
    public final Object parse(JSONObject json) {
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        String code = JsonUtil.optStringOr(json, "code", "");
        String msg = JsonUtil.optStringOr(json, "msg", "");
        loginResponse.code = code;
        loginResponse.msg = msg;
        // Recorded for every response, including unknown codes, before any branch runs.
        LoginStatState.INSTANCE.recordResult(code, msg, "save_auth_token");
        JSONObject data = JsonUtil.optJsonObject("data", json);
        // A switch on a String throws NullPointerException for null, so this relies on code having
        // the "" fallback rather than null.
        switch (code) {
            case "P00807":
                if (data != null) {
                    LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                    String prefetchToken = JsonUtil.optStringOr(data, "token", "");
                    PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
                    // Replaces any earlier token held by the PrefetchSession singleton.
                    prefetchSession.accessTokenHolder = prefetchToken;
                    return loginResponse;
                }
                return loginResponse;
            case "P01118":
                if (data != null) {
                    LoginState loginState2 = LoginState.SingletonHolder.INSTANCE;
                    String passwordToken = JsonUtil.optStringOr(data, "token", "");
                    loginState2.password = passwordToken;
                    return loginResponse;
                }
                return loginResponse;
            case "P00803":
                if (data != null) {
                    LoginState loginState3 = LoginState.SingletonHolder.INSTANCE;
                    String emailToken = JsonUtil.optStringOr(data, "token", "");
                    // The email token is stored through setEmailLogin with true, and the account
                    // is taken from the email field.
                    loginState3.setEmailLogin(emailToken, true);
                    loginState3.account = JsonUtil.optStringOr(data, "email", "");
                    return loginResponse;
                }
                return loginResponse;
            case "P00950":
            case "P00951":
            case "P00960":
                // These three codes are passed to LoginStorage.save even when data is null.
                LoginStorage.save(code, data);
                return loginResponse;
            case "P00801":
                if (data != null) {
                    LoginState loginState4 = LoginState.SingletonHolder.INSTANCE;
                    String phoneToken = JsonUtil.optStringOr(data, "token", "");
                    // The phone token is stored through the same setEmailLogin call used for the
                    // email token.
                    loginState4.setEmailLogin(phoneToken, true);
                    loginState4.areaCode = JsonUtil.optStringOr(data, "phone", "");
                    loginState4.email = JsonUtil.optStringOr(data, "area_code", "");
                    return loginResponse;
                }
                return loginResponse;
            case "A00000":
                // Here userinfo and guid are objects nested in data, while authcookie is read
                // directly from data.
                JSONObject userInfoJson = JsonUtil.optJsonObject("userinfo", data);
                JSONObject guidJson = JsonUtil.optJsonObject("guid", data);
                UserInfo.LoginResponse newResponse = new UserInfo.LoginResponse();
                newResponse.setUserId(JsonUtil.optStringOr(userInfoJson, "uid", ""));
                newResponse.cookie_qencry = JsonUtil.optStringOr(data, "authcookie", "");
                newResponse.uname = JsonUtil.optStringOr(userInfoJson, "uname", "");
                newResponse.phone = JsonUtil.optStringOr(userInfoJson, "phone", "");
                if (guidJson != null) {
                    newResponse.privilege_content = JsonUtil.optStringOr(guidJson, "privilege_content", "");
                    newResponse.choose_content = JsonUtil.optStringOr(guidJson, "choose_content", "");
                    newResponse.accept_notice = JsonUtil.optStringOr(guidJson, "accept_notice", "");
                    newResponse.bind_type = JsonUtil.optStringOr(guidJson, "bind_type", "");
                }
                LoginState loginState5 = LoginState.SingletonHolder.INSTANCE;
                // Clears the earlier email-login, area code and email values before the new
                // profile is stored.
                loginState5.setEmailLogin(null, true);
                loginState5.areaCode = null;
                loginState5.email = null;
                loginState5.loginResponse = newResponse;
                // The caller gets the code-and-message response, not newResponse; the profile is
                // reachable only through LoginState.
                return loginResponse;
            case "P02040":
                oj_2.h(data, "", "");
                return loginResponse;
            default:
                return loginResponse;
        }
    }
}
