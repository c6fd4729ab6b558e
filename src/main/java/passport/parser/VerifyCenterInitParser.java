/*
 * Reads a verify-center init response into an AccountInfo2, storing values in fields whose names
 * differ from the keys. id holds the response code and permissions holds the available captcha
 * types. avatar, phone, email and token hold initData's token, secondToken, content and
 * serviceNum. Codes other than A00000 fill only name, with msg, and the result is never null.
 */
package passport.parser;

import app.check.AccountInfo2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.account.VipParser;

import app.auth.JsonUtil;

import app.common.Logger2;

public final class VerifyCenterInitParser extends VipParser {
    @Override
    public final Object parse(JSONObject object) {
        AccountInfo2 accountInfo = new AccountInfo2();
        accountInfo.id = JsonUtil.optStringOr(object, "code", "");
        if ("A00000".equals(accountInfo.id)) {
            JSONObject data = JsonUtil.optJsonObject("data", object);
            if (data != null) {
                JsonUtil.optStringOr(data, "captchaType", "");
                JSONArray captchaList = JsonUtil.optJsonArray("availableCaptchaList", data);
                // The list is created only when data exists. For A00000 without data, or for any
                // other code, permissions keeps AccountInfo2's default.
                accountInfo.permissions = new ArrayList<>();
                if (captchaList != null) {
                    for (int i = 0; i < captchaList.length(); i++) {
                        try {
                            // An element that getString cannot return is logged and skipped, so
                            // the list can be shorter than the array.
                            accountInfo.permissions.add(captchaList.getString(i));
                        } catch (JSONException e) {
                            Logger2.info("VerifyCenterInitParser ", e.getMessage());
                        }
                    }
                }
                JSONObject initData = JsonUtil.optJsonObject("initData", data);
                accountInfo.avatar = JsonUtil.optStringOr(initData, "token", "");
                accountInfo.phone = JsonUtil.optStringOr(initData, "secondToken", "");
                accountInfo.email = JsonUtil.optStringOr(initData, "content", "");
                accountInfo.token = JsonUtil.optStringOr(initData, "serviceNum", "");
            }
            return accountInfo;
        }
        accountInfo.name = JsonUtil.optStringOr(object, "msg", "");
        return accountInfo;
    }
}
