/*
 * Lenient readers of int and boolean values from an untyped map. They return 0 or false when the
 * map is null, the key is missing or the value cannot be converted.
 */
package org.velreren.basecard.common.utils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Map;

public final class MapValues {
    public static int getInt(String key, Map map) {
        Number value = null;
        if (map != null) {
            Object object = map.get(key);
            if (object != null) {
                if (object instanceof Number) {
                    value = (Number) object;
                } else if (object instanceof String) {
                    try {
                        // Parsed with the default locale's NumberFormat, which reads a leading
                        // number: "42abc" gives 42, and an unparsable string gives 0.
                        value = NumberFormat.getInstance().parse((String) object);
                    } catch (ParseException e) {
                    }
                }
            }
        }
        Integer result = null;
        if (value != null) {
            if (value instanceof Integer) {
                result = (Integer) value;
            } else {
                // Non-integer numbers are truncated, so 12.7 becomes 12.
                result = value.intValue();
            }
        }
        return result == null ? 0 : result;
    }

    public static boolean getBoolean(String key, Map map) {
        Boolean result = null;
        if (map != null) {
            Object object = map.get(key);
            if (object != null) {
                if (object instanceof Boolean) {
                    result = (Boolean) object;
                } else if (object instanceof String) {
                    // Only "true", in any letter case, gives true. A number is true when its int
                    // value is non-zero, so 0.5 counts as false.
                    result = Boolean.valueOf((String) object);
                } else if (object instanceof Number) {
                    result = ((Number) object).intValue() != 0;
                }
            }
        }
        return Boolean.TRUE.equals(result);
    }
}
