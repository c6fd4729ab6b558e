/*
 * Null-tolerant JSON and query-string helpers. Each accessor returns a fallback instead of
 * throwing when the object is null or the key fails PassportUtils.isInvalidString; the array
 * accessor also checks the index.
 */
package app.auth;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.util.ChatUtils;
import app.common.Logger2;
import app.passport.login.PassportUtils;

public final class JsonUtil {

    /**
     * Splits on "&" and then "=", keeping pairs that have a non-empty key and at least one "=".
     * For example, "a=1&b=x%20y&c" maps a to "1" and b to urlDecode("x%20y"), and drops c because
     * it has no "=".
     */
    public static ArrayMap parseQuery(String str) {
        ArrayMap arrayMap = new ArrayMap();
        if (PassportUtils.isInvalidString(str)) {
            return arrayMap;
        }
        for (String str2 : str.split("&")) {
            if (!PassportUtils.isInvalidString(str2)) {
                String[] split = str2.split("=");
                if (split.length > 1 &&
                        !TextUtils.isEmpty(split[0])) {
                    String str3 = split[0];
                    // Only the text between the first and second "=" is kept as the value.
                    String str4 = split[1];
                    if (TextUtils.isEmpty(str4)) {
                        arrayMap.put(str3, "");
                    } else {
                        arrayMap.put(str3, ChatUtils.urlDecode(str4));
                    }
                }
            }
        }
        return arrayMap;
    }

    public static void putSafely(String str, Object obj, JSONObject jSONObject) {
        if (PassportUtils.isInvalidString(str)) {
            return;
        }
        // JSONObject.put throws for non-finite numbers, among other cases; the exception is logged
        // and the object is left unchanged.
        try {
            jSONObject.put(str, obj);
        } catch (JSONException e) {
            Logger2.info("JsonUtil", e.getMessage());
        }
    }

    @Nullable
    public static JSONArray optJsonArray(String str, JSONObject jSONObject) {
        if (jSONObject == null || PassportUtils.isInvalidString(str)) {
            return null;
        }
        return jSONObject.optJSONArray(str);
    }

    @Nullable
    public static JSONObject optJsonObject(String str, JSONObject jSONObject) {
        if (jSONObject == null || PassportUtils.isInvalidString(str)) {
            return null;
        }
        return jSONObject.optJSONObject(str);
    }

    @Nullable
    public static JSONObject getJsonObjectAt(JSONArray jSONArray, int i) {
        // Out-of-range indexes give null instead of throwing; for length 3, index 3 or -1 returns
        // null.
        if (jSONArray == null || i < 0 || i >= jSONArray.length()) {
            return null;
        }
        return jSONArray.optJSONObject(i);
    }

    /**
     * A missing key, or a value that can't be read as a number, yields 0.
     */
    public static long optLong(String str, JSONObject jSONObject) {
        if (jSONObject == null || PassportUtils.isInvalidString(str)) {
            return 0L;
        }
        return jSONObject.optLong(str, 0L);
    }

    public static int optIntOr(JSONObject jSONObject, String str, int i) {
        if (jSONObject == null || PassportUtils.isInvalidString(str)) {
            return i;
        }
        return jSONObject.optInt(str, i);
    }

    public static boolean optBooleanOr(JSONObject jSONObject, String str, boolean z) {
        if (jSONObject == null || PassportUtils.isInvalidString(str)) {
            return z;
        }
        return jSONObject.optBoolean(str, z);
    }

    /**
     * The fallback is also returned when the stored value itself fails isInvalidString, not only
     * when the key is absent.
     */
    public static String optStringOr(JSONObject jSONObject, String str, String str2) {
        if (jSONObject != null && !PassportUtils.isInvalidString(str)) {
            String optString = jSONObject.optString(str, str2);
            if (!PassportUtils.isInvalidString(optString)) {
                return optString;
            }
        }
        return str2;
    }
}
