package com.velreren.baselib.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * JSON reads that never throw: a null object, a missing key or a value of another type gives
 * the default (null for objects and arrays). Also builds objects from parallel key and value
 * lists.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    // ---- values of an object

    public static String readString(JSONObject json, String key, String defaultValue) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        return readString(json, key, defaultValue);
    }

    public static String optString(JSONObject json, String key, String defaultValue) {
        return readString(json, key, defaultValue);
    }

    /** The string under the key, "" when there is none. */
    public static String optString(String key, JSONObject json) {
        return readString(json, key, "");
    }

    public static String optStringOr(JSONObject json, String key, String defaultValue) {
        return readString(json, key, defaultValue);
    }

    public static int readInt(JSONObject json, String key, int defaultValue) {
        return json == null || key == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return readInt(json, key, defaultValue);
    }

    public static long readLong(JSONObject json, String key, long defaultValue) {
        return json == null || key == null ? defaultValue : json.optLong(key, defaultValue);
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        return readLong(json, key, defaultValue);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        return json == null || key == null ? defaultValue : json.optBoolean(key, defaultValue);
    }

    /** The value under the key as it is stored, null when there is none. */
    public static Object readValue(String key, JSONObject json) {
        return json == null || key == null ? null : json.opt(key);
    }

    public static JSONObject readObject(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONObject(key);
    }

    public static JSONObject readJsonObject(String key, JSONObject json) {
        return readObject(key, json);
    }

    public static JSONObject getJSONObject(String key, JSONObject json) {
        return readObject(key, json);
    }

    public static JSONObject optJSONObject(String key, JSONObject json) {
        return readObject(key, json);
    }

    public static JSONObject optJsonObject(String key, JSONObject json) {
        return readObject(key, json);
    }

    public static JSONArray readArray(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONArray(key);
    }

    public static JSONArray readJSONArray(String key, JSONObject json) {
        return readArray(key, json);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return readArray(key, json);
    }

    public static JSONArray optJsonArray(String key, JSONObject json) {
        return readArray(key, json);
    }

    // ---- items of an array

    /** The object at the index, null when the array is null, too short or holds no object there. */
    public static JSONObject readObjectAt(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONObject getJSONObject(JSONArray array, int index) {
        return readObjectAt(array, index);
    }

    public static JSONObject getArrayItem(JSONArray array, int index) {
        return readObjectAt(array, index);
    }

    // ---- writing

    /** Puts the value under the key; a null object or key, or a value JSON can't hold, is skipped. */
    public static void put(String key, Object value, JSONObject json) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // a NaN or infinite number is left out
        }
    }

    public static void putField(String key, Object value, JSONObject json) {
        put(key, value, json);
    }

    /**
     * An object holding values.get(i) under keys.get(i), for as many pairs as both lists have.
     */
    public static JSONObject toJsonObject(List<String> keys, List<?> values) {
        JSONObject json = new JSONObject();
        if (keys == null || values == null) {
            return json;
        }
        int n = Math.min(keys.size(), values.size());
        for (int i = 0; i < n; i++) {
            put(keys.get(i), values.get(i), json);
        }
        return json;
    }

    public static JSONObject toJson(List<String> keys, List<?> values) {
        return toJsonObject(keys, values);
    }

    public static JSONObject toMap(List<String> keys, List<?> values) {
        return toJsonObject(keys, values);
    }

    public static JSONObject buildJson(List<String> keys, List<?> values) {
        return toJsonObject(keys, values);
    }

    public static JSONObject buildJsonObject(List<String> keys, List<?> values) {
        return toJsonObject(keys, values);
    }

    public static String buildJsonString(List<String> keys, List<?> values) {
        return toJsonObject(keys, values).toString();
    }
}
