/*
 * Reads a cookie-login response and always returns its code string; imgtype is read from data
 * whatever the code. Only on "A00000" does it fill a LoginResponse with uid, the cookie_qencry
 * value, nickname, phone number and, when present, the guidResult fields. It then stores that
 * response in the shared LoginState singleton. The built response is never returned, so callers
 * reach it only through LoginState.
 */
package login.response;

import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.model.UserInfo;

import app.account.VipParser;
import app.auth.JsonUtil;
import app.login4.LoginState;

import org.json.JSONObject;

public final class CookieLoginResponseParser extends VipParser {
    @Override
    @Nullable
    public final Object parse(JSONObject json) {
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        // A missing code falls back to "", which does not equal "A00000", so nothing is stored.
        String code = JsonUtil.optStringOr(json, "code", "");
        JSONObject data = JsonUtil.optJsonObject("data", json);
        loginResponse.imgtype = JsonUtil.optIntOr(data, "imgtype", 0);
        if ("A00000".equals(code)) {
            JSONObject cookieJson = JsonUtil.optJsonObject("cookie_qencry", data);
            JSONObject userInfoJson = JsonUtil.optJsonObject("userinfo", data);
            JSONObject guidJson = JsonUtil.optJsonObject("guidResult", data);
            loginResponse.setUserId(JsonUtil.optStringOr(userInfoJson, "uid", ""));
            loginResponse.cookie_qencry = JsonUtil.optStringOr(cookieJson, "value", "");
            loginResponse.uname = JsonUtil.optStringOr(userInfoJson, "nickname", "");
            loginResponse.phone = JsonUtil.optStringOr(userInfoJson, "phoneno", "");
            // guidResult is optional; without it the four consent and bind fields keep their
            // defaults.
            if (guidJson != null) {
                loginResponse.privilege_content = JsonUtil.optStringOr(guidJson, "privilege_content", "");
                loginResponse.choose_content = JsonUtil.optStringOr(guidJson, "choose_content", "");
                loginResponse.accept_notice = JsonUtil.optStringOr(guidJson, "accept_notice", "");
                loginResponse.bind_type = JsonUtil.optStringOr(guidJson, "bind_type", "");
            }
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            // Clears the email-login, area code and email values that the other parsers' P00803
            // and P00801 branches set, before the finished response is stored.
            loginState.setEmailLogin(null, true);
            loginState.areaCode = null;
            loginState.email = null;
            loginState.loginResponse = loginResponse;
        }
        return code;
    }
}
