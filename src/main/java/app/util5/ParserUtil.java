/*
 * Two static converters: a JSONObject to a map of string values, and a string map to an Android
 * Bundle.
 */
package app.util5;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import debug.DebugLog;

import org.json.JSONObject;

public final class ParserUtil {

    public static HashMap<String, String> jsonToMap(JSONObject json) {
        if (json == null) {
            // Null input gives null here, while mapToBundle returns an empty Bundle for null.
            return null;
        }

        HashMap<String, String> map = new HashMap<>();

        try {
            final Iterator<String> keyIterator = json.keys();

            while (keyIterator.hasNext()) {
                final String key = keyIterator.next();
                final Object value = json.get(key);

                // Nested objects and arrays are stored as their JSON text and JSONObject.NULL as
                // "null"; an exception ends the loop but keeps the entries already copied.
                map.put(key, value.toString());
            }
        } catch (Exception e) {
            if (DebugLog.enabled) {
                DebugLog.debugException("ParserUtil", e);
            }
        }

        return map;
    }

    public static Bundle mapToBundle(Map<String, String> map) {
        var bundle = new Bundle();

        if (map == null || map.isEmpty()) {
            return bundle;
        }

        for (var entry : map.entrySet()) {
            // Entries with a null key are skipped, and a null value is still stored as a null
            // string.
            if (entry.getKey() != null) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }

        return bundle;
    }

}
