/*
 * Builds a fresh LoginResponse with new Vip, TennisVip, FunVip and SportVip objects attached. It
 * copies the code and the "message" key (not "msg") into it. It then hands the "data" array to
 * VipParser.parseVipList to fill the VIP details. Unlike LoginResponseParser, it never starts from
 * the current user's response.
 */
package passport.parser;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.VipParser;

import app.auth.JsonUtil;

public final class DefaultResponseParser extends VipParser {
    @Override
    public final Object parse(JSONObject object) {
        UserInfo.LoginResponse loginResponse = new UserInfo.LoginResponse();
        UserInfo.Vip vip = new UserInfo.Vip();
        UserInfo.TennisVip tennisVip = new UserInfo.TennisVip();
        UserInfo.FunVip funVip = new UserInfo.FunVip();
        UserInfo.SportVip sportVip = new UserInfo.SportVip();
        loginResponse.vip = vip;
        loginResponse.tennisVip = tennisVip;
        loginResponse.funVip = funVip;
        loginResponse.sportVip = sportVip;
        String code = JsonUtil.optStringOr(object, "code", "");
        String msg = JsonUtil.optStringOr(object, "message", "");
        JSONArray data = JsonUtil.optJsonArray("data", object);
        loginResponse.code = code;
        loginResponse.msg = msg;
        VipParser.parseVipList(data, loginResponse);
        return loginResponse;
    }
}
