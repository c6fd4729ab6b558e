/*
 * Builds a UserBindInfo from a bind-info response and never returns null. code and msg are always
 * copied. The four guide texts are filled from data.guid only when the code is A00000 and both
 * data and guid exist; otherwise they keep the defaults of a new UserBindInfo.
 */
package passport.parser;

import androidx.annotation.Nullable;

import com.iqiyi.passportsdk.model.UserBindInfo;

import org.json.JSONObject;

import app.account.VipParser;

import app.auth.JsonUtil;

public final class BindInfoParser extends VipParser {
    @Nullable
    @Override
    public final Object parse(JSONObject object) {
        UserBindInfo userBindInfo = new UserBindInfo();
        JSONObject data = JsonUtil.optJsonObject("data", object);
        String code = JsonUtil.optStringOr(object, "code", "");
        String msg = JsonUtil.optStringOr(object, "msg", "");
        userBindInfo.code = code;
        userBindInfo.msg = msg;
        if ("A00000".equals(code) && data != null) {
            JSONObject guid = JsonUtil.optJsonObject("guid", data);
            if (guid != null) {
                userBindInfo.privilegeContent = JsonUtil.optStringOr(guid, "privilege_content", "");
                userBindInfo.chooseContent = JsonUtil.optStringOr(guid, "choose_content", "");
                // The "accept_notice" text is stored in bindExtra, not in a field named after the
                // key.
                userBindInfo.bindExtra = JsonUtil.optStringOr(guid, "accept_notice", "");
                userBindInfo.bindType = JsonUtil.optStringOr(guid, "bind_type", "");
            }
        }
        return userBindInfo;
    }
}
