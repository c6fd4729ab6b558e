/*
 * Keeps the IM connection's string and long values in one private SharedPreferences file. Calls
 * with a null context return the default or do nothing. get is an alias of getString, and put, set
 * and saveString are aliases of putString.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM connection's own preferences file: login state, tokens, hosts and the last times of the
 * connection.
 */
public final class PrefsStore {

    private static final String FILE_NAME = "hcim_prefs";

    private PrefsStore() {
    }

    public static SharedPreferences getPrefs(Context context) {
        // Taken from the application context, so any context the caller passes reaches the same
        // file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return getPrefs(context).getString(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            // apply() updates the in-memory value at once and writes the file in the background,
            // so a failed disk write is not reported to the caller.
            getPrefs(context).edit().putString(key, value).apply();
        }
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void set(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * Takes the value before the key, the reverse of putString's argument order.
     */
    public static void saveLong(Context context, long value, String key) {
        if (context != null) {
            getPrefs(context).edit().putLong(key, value).apply();
        }
    }
}
