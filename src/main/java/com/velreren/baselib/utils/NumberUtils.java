/*
 * Turns a loosely typed value into an int, long, float or double, falling back to a default
 * instead of throwing. Two private readers do the work: number() reads any value as a double, and
 * whole() reads whole numbers. Every public overload only forwards to one of them with a different
 * argument order or default. The class also holds a null-safe collection check and a static field
 * that other code sets.
 */
package com.velreren.baselib.utils;

import java.util.Collection;

import player2.Parser;

/**
 * Number parsing that never throws: a value that is null, empty or no number gives the default.
 * A value is a Number or text; text is trimmed and may carry decimals, which are cut off for
 * whole numbers.
 */
public final class NumberUtils {

    /** The player SDK's location adapter, set by SdkAdapterInitor.initLocationPart. */
    public static Parser locationProvider;

    private NumberUtils() {
    }

    /**
     * A Number is read by doubleValue; anything else is read through its text. Double.valueOf also
     * accepts forms such as "1e3", "NaN" and "Infinity", so those count as numbers here.
     */
    private static Double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            return null;
        }
        String text = String.valueOf(value).trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Integral Number types are read with longValue, so they never pass through a double and large
     * longs stay exact; Float and Double go through number() instead.
     */
    private static Long whole(Object value) {
        if (value instanceof Number && !(value instanceof Float) && !(value instanceof Double)) {
            return ((Number) value).longValue();
        }
        // Plain integer text is parsed straight to a long, keeping every digit. Text like "3.9"
        // fails this parse and is handled below.
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
                // falls through to the decimal form
            }
        }
        // The decimal fallback truncates toward zero ("3.9" gives 3, "-3.9" gives -3). Under
        // Java's narrowing rules, NaN becomes 0 and infinities saturate to Long.MIN_VALUE or
        // Long.MAX_VALUE.
        Double d = number(value);
        return d == null ? null : d.longValue();
    }

    // ---- int

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    /**
     * intValue keeps only the low 32 bits, so a long past the int range wraps rather than clamps:
     * 4294967297 gives 1.
     */
    public static int toInt(Object value, int defaultValue) {
        Long v = whole(value);
        return v == null ? defaultValue : v.intValue();
    }

    public static int toInt(int defaultValue, Object value) {
        return toInt(value, defaultValue);
    }

    public static int parseInt(Object value) {
        return toInt(value, 0);
    }

    public static int parseInt(Object value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    public static int parseInt(int defaultValue, Object value) {
        return toInt(value, defaultValue);
    }

    public static int parseIntOrDefault(int defaultValue, Object value) {
        return toInt(value, defaultValue);
    }

    public static int parseIntOr(int defaultValue, Object value) {
        return toInt(value, defaultValue);
    }

    public static int parseIntWithDefault(int defaultValue, Object value) {
        return toInt(value, defaultValue);
    }

    public static int toIntOrDefault(int defaultValue, Object value) {
        return toInt(value, defaultValue);
    }

    public static int valueOrDefault(int defaultValue, Object value) {
        return toInt(value, defaultValue);
    }

    // ---- long

    public static long toLong(Object value) {
        return toLong(value, 0L);
    }

    public static long toLong(Object value, long defaultValue) {
        Long v = whole(value);
        return v == null ? defaultValue : v;
    }

    public static long toLong(long defaultValue, Object value) {
        return toLong(value, defaultValue);
    }

    public static long parseLong(Object value) {
        return toLong(value, 0L);
    }

    public static long parseLong(Object value, long defaultValue) {
        return toLong(value, defaultValue);
    }

    public static long parseLong(long defaultValue, Object value) {
        return toLong(value, defaultValue);
    }

    public static long parseLongOrDefault(long defaultValue, Object value) {
        return toLong(value, defaultValue);
    }

    public static long toLongOrDefault(long defaultValue, Object value) {
        return toLong(value, defaultValue);
    }

    /** The value as a whole number, but never below the floor. */
    public static long maxLong(long floor, Object value) {
        // Unreadable input takes the floor itself as the default, so the result is the floor. A
        // value of "5" with floor 10 also gives 10.
        return Math.max(floor, toLong(value, floor));
    }

    // ---- float and double

    public static float toFloat(Object value, float defaultValue) {
        // Decimals are kept here, unlike in the whole-number readers; only the double-to-float
        // narrowing loses precision.
        Double d = number(value);
        return d == null ? defaultValue : d.floatValue();
    }

    public static float parseFloat(Object value, float defaultValue) {
        return toFloat(value, defaultValue);
    }

    public static double parseNumber(Object value) {
        return parseNumber(0d, value);
    }

    public static double parseNumber(double defaultValue, Object value) {
        Double d = number(value);
        return d == null ? defaultValue : d;
    }

    // ---- lists

    public static boolean isEmpty(Collection<?> collection) {
        // Same rule as CollectionUtils.isEmpty: null counts as empty.
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyList(Collection<?> collection) {
        return isEmpty(collection);
    }
}
