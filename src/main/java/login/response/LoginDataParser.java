/*
 * Returns only the "data" object of a response, doing nothing else with it.
 */
package login.response;

import app.account.VipParser;
import app.auth.JsonUtil;

import org.json.JSONObject;

public final class LoginDataParser extends VipParser {
    @Override
    public final Object parse(JSONObject json) {
        return JsonUtil.optJsonObject("data", json);
    }
}
