/*
 * Reads a field from a loosely typed map as a string, boolean or int; a null map yields null,
 * false or 0.
 */
package app.util.map;

import androidx.annotation.Nullable;

import security.fingerprint.FingerPrintSp;

import java.util.Map;

import org.velreren.basecard.v3.parser.gson.FastMapToBean;

public final class MapUtils {
    // Numeric values are converted and written back into the map as strings.
    @Nullable
    public static String getString(String fieldName, Map map) {
        if (map != null) {
            Object value = map.get(fieldName);
            if (value != null) {
                if (!FastMapToBean.isNumber(value)) {
                    return String.valueOf(value);
                }
                String strValue = String.valueOf(FingerPrintSp.toLong(value));
                // The map must accept put; an unmodifiable map throws
                // UnsupportedOperationException here.
                map.put(fieldName, strValue);
                return strValue;
            }
            return null;
        }
        return null;
    }

    public static boolean getBoolean(String fieldName, Map map) {
        if (map != null) {
            Object value = map.get(fieldName);
            // A missing key becomes the text null, which parses as false; only true in any letter
            // case parses as true, so 1 gives false.
            return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
        }
        return false;
    }

    public static int getInt(int defaultValue, String fieldName, Map map) {
        // With a map, the value goes to toInt with defaultValue, and it is null when the key is
        // absent; a null map returns 0 rather than defaultValue.
        if (map != null) {
            Object value = map.get(fieldName);
            return FingerPrintSp.toInt(defaultValue, value);
        }
        return 0;
    }
}
