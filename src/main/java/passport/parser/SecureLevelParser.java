/*
 * Turns a security-level check response into a CheckEnvResult that always carries the code and is
 * never null. For A00000 it fills level, secure page, auth type and token from data, with 0 or
 * empty defaults. For any other code it fills only msg.
 */
package passport.parser;

import app.account.VipParser;

import app.auth.JsonUtil;

import app.check.CheckEnvResult;

import org.json.JSONObject;

public final class SecureLevelParser extends VipParser {

    @Override
    public final Object parse(JSONObject object) {
        CheckEnvResult envResult = new CheckEnvResult();
        envResult.code = JsonUtil.optStringOr(object, "code", "");
        if ("A00000".equals(envResult.code)) {
            JSONObject data = JsonUtil.optJsonObject("data", object);
            envResult.level = JsonUtil.optIntOr(data, "level", 0);
            envResult.securePage = JsonUtil.optIntOr(data, "secure_page", 0);
            envResult.authType = JsonUtil.optIntOr(data, "auth_type", 0);
            envResult.token = JsonUtil.optStringOr(data, "token", "");
            return envResult;
        }
        envResult.msg = JsonUtil.optStringOr(object, "msg", "");
        return envResult;
    }
}
