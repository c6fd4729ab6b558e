/*
 * Parses a VIP login response using the same code switch as SaveAuthTokenParser, without the
 * LoginStorage codes and without the stat record. The intermediate codes P00807, P01118, P00803
 * and P00801 save their token into PrefetchSession or LoginState, and P02040 passes data to
 * oj_2.h. On "A00000" it reads the user fields directly from data, along with login state, icon,
 * account type, an optional email and a Vip block from qiyi_vip_info, and stores the result in
 * LoginState. Every branch returns the response that holds only code and msg.
 */
package login.response;

import com.google.android.gms.internal.mlkit_vision_face_bundled.oj_2;
import com.iqiyi.passportsdk.model.UserInfo;

import app.account.VipParser;
import app.auth.JsonUtil;
import app.login4.LoginState;
import app.login5.PrefetchSession;

import org.json.JSONObject;

public final class VipLoginResponseParser extends VipParser {
    @Override
    public final Object parse(JSONObject json) {
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        // code and msg use "" as the fallback value; the String switch below needs code to be
        // non-null.
        String code = JsonUtil.optStringOr(json, "code", "");
        String msg = JsonUtil.optStringOr(json, "msg", "");
        loginResponse.code = code;
        loginResponse.msg = msg;
        JSONObject data = JsonUtil.optJsonObject("data", json);
        switch (code) {
            case "P00807":
                // Without a data object the token step is skipped, and only code and msg come
                // back.
                if (data != null) {
                    LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                    String prefetchToken = JsonUtil.optStringOr(data, "token", "");
                    PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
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
                    loginState3.setEmailLogin(emailToken, true);
                    loginState3.account = JsonUtil.optStringOr(data, "email", "");
                    return loginResponse;
                }
                return loginResponse;
            case "P00801":
                if (data != null) {
                    LoginState loginState4 = LoginState.SingletonHolder.INSTANCE;
                    String phoneToken = JsonUtil.optStringOr(data, "token", "");
                    loginState4.setEmailLogin(phoneToken, true);
                    loginState4.areaCode = JsonUtil.optStringOr(data, "phone", "");
                    loginState4.email = JsonUtil.optStringOr(data, "area_code", "");
                    return loginResponse;
                }
                return loginResponse;
            case "P02040":
                oj_2.h(data, "", "");
                return loginResponse;
            case "A00000":
                // guid is read from data here, but its fields are assigned further down.
                JSONObject guidJson = JsonUtil.optJsonObject("guid", data);
                UserInfo.LoginResponse newResponse = new UserInfo.LoginResponse();
                // Unlike SaveAuthTokenParser, uid, uname and the cookie come from fields directly
                // on data, not from a userinfo object.
                newResponse.setUserId(JsonUtil.optStringOr(data, "uid", ""));
                newResponse.uname = JsonUtil.optStringOr(data, "uname", "");
                newResponse.cookie_qencry = JsonUtil.optStringOr(data, "cookie_qencry", "");
                newResponse.loginState = JsonUtil.optStringOr(data, "login_state", "");
                newResponse.icon = JsonUtil.optStringOr(data, "icon", "");
                newResponse.accountType = JsonUtil.optStringOr(data, "accountType", "");
                // email is set only when the key exists, so a response without it leaves
                // newResponse's email at its default instead of writing a fallback.
                if (data != null && data.has("email")) {
                    newResponse.email = JsonUtil.optStringOr(data, "email", "");
                }
                // A Vip object is attached even when qiyi_vip_info is absent; its fields then keep
                // their defaults.
                UserInfo.Vip vip = new UserInfo.Vip();
                JSONObject vipJson = JsonUtil.optJsonObject("qiyi_vip_info", data);
                if (vipJson != null) {
                    vip.level = JsonUtil.optStringOr(vipJson, "level", "");
                    vip.status = JsonUtil.optStringOr(vipJson, "status", "");
                    vip.pay_type = JsonUtil.optStringOr(vipJson, "pay_type", "");
                    vip.name = JsonUtil.optStringOr(vipJson, "name", "");
                    vip.v_type = JsonUtil.optStringOr(vipJson, "v_type", "");
                    vip.type = JsonUtil.optStringOr(vipJson, "type", "");
                    vip.deadline = JsonUtil.optStringOr(vipJson, "deadline", "");
                    vip.surplus = JsonUtil.optStringOr(vipJson, "surplus", "");
                    vip.channel = JsonUtil.optStringOr(vipJson, "channel", "");
                    vip.autoRenew = JsonUtil.optStringOr(vipJson, "autoRenew", "");
                }
                newResponse.vip = vip;
                // The guid fields are assigned without the guidJson null check used in the other
                // parsers.
                newResponse.bind_type = JsonUtil.optStringOr(guidJson, "bind_type", "");
                newResponse.privilege_content = JsonUtil.optStringOr(guidJson, "privilege_content", "");
                newResponse.accept_notice = JsonUtil.optStringOr(guidJson, "accept_notice", "");
                newResponse.choose_content = JsonUtil.optStringOr(guidJson, "choose_content", "");
                LoginState loginState5 = LoginState.SingletonHolder.INSTANCE;
                // Clears the earlier email-login, area code and email values before the new
                // response is stored.
                loginState5.setEmailLogin(null, true);
                loginState5.areaCode = null;
                loginState5.email = null;
                loginState5.loginResponse = newResponse;
                // Returns the code-and-message response; the profile built above is reachable only
                // through LoginState.
                return loginResponse;
            default:
                return loginResponse;
        }
    }
}
