/*
 * Holds the code, message and data string of a JSON API reply, along with the raw text it came
 * from. One constructor fills these fields from a JSONObject, and another from a string that it
 * parses itself. A third constructor turns each element of a JSONArray into a child ApiResult
 * stored in items. isSuccess is true only when code equals "A00000", and toString returns the raw
 * JSON.
 */
package app.jsonresponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiResult {
    public String code = "";
    public String data = "";
    /**
     * Filled only by the JSONArray constructor; every other constructor leaves it empty.
     */
    public final ArrayList items = new ArrayList();
    public String msg = "";
    public String rawJson = "";

    public ApiResult() {
    }

    public final boolean isSuccess() {
        // With the constant first, this returns false instead of throwing when the two-string
        // constructor set code to null.
        return "A00000".equals(this.code);
    }

    @Override
    public final String toString() {
        return this.rawJson;
    }

    public ApiResult(String str, String str2) {
        this.code = str;
        this.msg = str2;
    }

    /**
     * optString returns an empty string for a missing key, so code, data and msg never become null
     * on this path.
     */
    public ApiResult(JSONObject jSONObject) {
        this.rawJson = jSONObject.toString();
        this.code = jSONObject.optString("code");
        this.data = jSONObject.optString("data");
        jSONObject.optString("error");
        this.msg = jSONObject.optString("msg");
        jSONObject.optString("version");
        jSONObject.optString("md5");
        jSONObject.optInt("resultType", 1);
    }

    public ApiResult(JSONArray jSONArray) {
        this.rawJson = jSONArray.toString();
        // Each child takes code, msg and data from its element, while the child's rawJson stays
        // empty.
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            String optString = optJSONObject.optString("code");
            String optString2 = optJSONObject.optString("data");
            optJSONObject.optString("error");
            String optString3 = optJSONObject.optString("msg");
            ApiResult apiResult = new ApiResult(optString, optString3);
            apiResult.data = optString2;
            this.items.add(apiResult);
        }
    }

    public ApiResult(String str) {
        JSONObject jSONObject;
        this.rawJson = str;
        try {
            jSONObject = new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
            jSONObject = null;
        }
        // If the text is not a JSON object, code, data and msg stay empty and rawJson still holds
        // the text, so isSuccess returns false.
        if (jSONObject != null) {
            this.code = jSONObject.optString("code");
            this.data = jSONObject.optString("data");
            jSONObject.optString("error");
            this.msg = jSONObject.optString("msg");
            jSONObject.optString("version");
        }
    }
}
