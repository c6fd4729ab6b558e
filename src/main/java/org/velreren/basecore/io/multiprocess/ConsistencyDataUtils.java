package org.velreren.basecore.io.multiprocess;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string values that every process of the app reads the same: one preferences file, read
 * from disk again on each access so that a value written by another process is seen.
 */
public final class ConsistencyDataUtils {
    private static final String FILE_NAME = "consistency_data";

    private ConsistencyDataUtils() {
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_MULTI_PROCESS);
    }

    /** The value stored under key, or defValue when there is none. */
    public static String getValueSync(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /** Stores the value at once, so that other processes read it on their next access. */
    public static void setValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }
}
