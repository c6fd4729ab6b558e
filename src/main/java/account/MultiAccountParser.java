/*
 * Turns the JSON reply of the multi-account request into an AccountResult. The result starts
 * unsuccessful and becomes successful only when the top-level code field equals A00000. Only then
 * is the list array inside data walked, and each entry's icon and nickname are copied into an
 * AccountInfo.
 */
package account;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.VipParser;

import app.auth.JsonUtil;

public final class MultiAccountParser extends VipParser {
    @Override
    public final Object parse(JSONObject jSONObject) {
        AccountResult accountResult = new AccountResult();
        accountResult.success = false;
        // A missing code defaults to the empty string, so a reply without it stays unsuccessful.
        if ("A00000".equals(JsonUtil.optStringOr(jSONObject, "code", ""))) {
            accountResult.success = true;
            JsonUtil.optStringOr(jSONObject, "msg", "");
            JSONObject optJsonObject = JsonUtil.optJsonObject("data", jSONObject);
            JsonUtil.optStringOr(optJsonObject, "area_code", "");
            JsonUtil.optStringOr(optJsonObject, "phone", "");
            JSONArray optJsonArray = JsonUtil.optJsonArray("list", optJsonObject);
            // When list is absent, accounts stays null even though success is true; an empty array
            // yields an empty list.
            if (optJsonArray != null) {
                accountResult.accounts = new ArrayList();
                for (int i = 0; i < optJsonArray.length(); i++) {
                    AccountResult.AccountInfo accountInfo = new AccountResult.AccountInfo();
                    JSONObject jsonObjectAt = JsonUtil.getJsonObjectAt(optJsonArray, i);
                    JsonUtil.optStringOr(jsonObjectAt, "name", "");
                    JsonUtil.optStringOr(jsonObjectAt, "token", "");
                    JsonUtil.optStringOr(jsonObjectAt, "vipType", "");
                    accountInfo.icon = JsonUtil.optStringOr(jsonObjectAt, "icon", "");
                    accountInfo.nickname = JsonUtil.optStringOr(jsonObjectAt, "nickname", "");
                    accountResult.accounts.add(accountInfo);
                }
            }
        }
        return accountResult;
    }
}
