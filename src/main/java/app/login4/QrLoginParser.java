/*
 * Turns a QR-login JSON answer into a QrLoginResult, always copying code and msg with empty-string
 * defaults. device_id and agent_type are read only when code is A00000 and a data object exists.
 * Other data fields are read and their values dropped.
 */
package app.login4;

import app.account.VipParser;
import app.auth.JsonUtil;
import org.json.JSONObject;

public final class QrLoginParser extends VipParser {
    public static final class QrLoginResult {
        public String code;
        public String msg;
        public int agentType;
        public String deviceId;
    }

    @Override
    public final Object parse(JSONObject json) {
        String code = JsonUtil.optStringOr(json, "code", "");
        String msg = JsonUtil.optStringOr(json, "msg", "");

        QrLoginResult result = new QrLoginResult();
        result.code = code;
        result.msg = msg;

        // For any other code, deviceId stays null and agentType stays 0.
        if ("A00000".equals(code)) {
            JSONObject dataJson = JsonUtil.optJsonObject("data", json);
            if (dataJson != null) {
                JsonUtil.optIntOr(dataJson, "agent_group", 0);
                JsonUtil.optStringOr(dataJson, "device_name", "");

                result.deviceId = JsonUtil.optStringOr(dataJson, "device_id", "");

                JsonUtil.optIntOr(dataJson, "Code_type", 0);
                result.agentType = JsonUtil.optIntOr(dataJson, "agent_type", 0);
                JsonUtil.optStringOr(dataJson, "city", "");
            }
        }

        return result;
    }
}
