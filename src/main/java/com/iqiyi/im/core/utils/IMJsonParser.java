/*
 * Parses account identity info and a tag list out of JSON into an AccountEntity and name-value
 * pairs, logging JSON errors instead of throwing them.
 */
package com.iqiyi.im.core.utils;

import com.iqiyi.ppcommon.user.sdk.AccountEntity;

import debug.DebugLog;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IMJsonParser {
    public static void parseIdentityInfo(AccountEntity accountEntity, JSONObject jSONObject) {
        int i;
        // Key "0" wins over key "1" when both are present. With neither, the type is -1, the
        // lookup below throws, the error is logged and the description stays unset.
        if (!jSONObject.isNull("0")) {
            i = 0;
        } else if (!jSONObject.isNull("1")) {
            i = 1;
        } else {
            i = -1;
        }
        accountEntity.setIdentityType(i);
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject(String.valueOf(accountEntity.getIdentityType()));
            if (jSONObject2 != null) {
                accountEntity.setIdentityDesc(jSONObject2.getString("description"));
            }
        } catch (JSONException e) {
            DebugLog.errorFormat("IMJsonParser", "parseIdentityInfo error: " + e);
        }
    }

    /**
     * Returns null when the text is not a JSON array, and the pairs parsed so far if a later
     * element fails. Each element becomes a (tag, id) pair, using "" for a null or missing field;
     * e.g. {"tag":"a"} gives (a, "").
     */
    public static ArrayList parseTags(String str) {
        ArrayList arrayList = null;
        try {
            JSONArray jSONArray = new JSONArray(str);
            arrayList = new ArrayList<>();
            for (int i = 0; i < jSONArray.length(); i++) {
                String str2 = "";
                String optString = jSONArray.getJSONObject(i).isNull("tag") ? str2 : jSONArray.getJSONObject(i).optString("tag");
                if (!jSONArray.getJSONObject(i).isNull("id")) {
                    str2 = jSONArray.getJSONObject(i).optString("id");
                }
                arrayList.add(new BasicNameValuePair(optString, str2));
            }
            return arrayList;
        } catch (JSONException e) {
            DebugLog.errorFormat("IMJsonParser", "parseTagsInfo error: " + e);
            return arrayList;
        }
    }
}
