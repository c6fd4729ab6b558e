/*
 * Maps an update response to a result string: "success" for A00000 and a fixed message for A00006.
 * Any other code returns the server's msg, or a fixed fallback when no "msg" key exists. Code
 * P00181 gets "P00181#" prefixed to that message.
 */
package passport.parser;

import org.json.JSONObject;

import app.account.VipParser;

import app.auth.JsonUtil;

public final class MessageParser extends VipParser {
    @Override
    public final Object parse(JSONObject object) {
        String code = JsonUtil.optStringOr(object, "code", "");
        switch (code) {
            case "A00000":
                return "success";
            case "A00006":
                return "输入的昵称或个性签名不合法";
            default:
                String msg = object.has("msg") ? JsonUtil.optStringOr(object, "msg", "") : "服务器异常";
                if ("P00181".equals(code)) {
                    msg = "P00181#" + msg;
                }
                return msg;
        }
    }
}
