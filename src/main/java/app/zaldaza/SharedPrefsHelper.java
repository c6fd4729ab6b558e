/*
 * Static front end for key-value settings kept through SpConfig, one instance per preference file
 * name. Each getter and setter checks the context and key, picks the named file or
 * default_sharePreference, gets its SpConfig, and returns the default or does nothing when that
 * lookup yields null. Booleans go through SpConfig.putBoolean, while ints, longs, floats, strings
 * and booleans stored as text go through putValue as strings with the async flag. The *From and
 * *To methods hand off to the default-file methods when spName is empty, and many extra overloads
 * just forward. clearPrefs wipes a file and reports this with sampling.
 */
package app.zaldaza;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.common.Logger2;
import app.crash.sampler.TaskExecutor;
import app.crash.task.ConfigCenter;
import app.crash.task.ReportTask;
import debug.DebugLog;

import java.util.HashMap;
import java.util.Random;

public final class SharedPrefsHelper {
    /**
     * File used by every method that takes no file name, and by the *From and *To methods when
     * spName is empty.
     */
    private static final String DEFAULT_SP_NAME = "default_sharePreference";

    /**
     * A null context or empty key still goes to getBoolean, which then just returns defValue, so
     * the default file is only actually read when spName alone is empty.
     */
    public static boolean getBooleanFrom(Context context , String key, boolean defValue, String spName) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            return getBoolean(context, key, defValue);
        }
        SpConfig spConfig = SpConfig.getInstance(context, spName);
        if (spConfig != null) {
            defValue = spConfig.getBoolean(key, defValue);
        }
        return defValue;
    }

    /**
     * Parameters run key, spName, value here, unlike the other *To setters that take the value
     * before spName; the putBoolean overload with spName reorders its arguments to match.
     */
    public static void putBooleanTo(Context context , String key, String spName, boolean value) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            putBoolean(context, key, value);
            return;
        }
        SpConfig spConfig = SpConfig.getInstance(context, spName);
        if (spConfig != null) {
            spConfig.putBoolean(key, value);
        }
    }

    public static void putBoolean(Context context , String key, boolean value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SpConfig spConfig = SpConfig.getInstance(context, DEFAULT_SP_NAME);
        if (spConfig != null) {
            spConfig.putBoolean(key, value);
        }
    }

    /**
     * Returns defValue unchanged for a null context, an empty key or a missing SpConfig; otherwise
     * SpConfig decides what an absent key yields.
     */
    public static boolean getBoolean(Context context , String key, boolean defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SpConfig spConfig = SpConfig.getInstance(context, DEFAULT_SP_NAME);
        if (spConfig != null) {
            defValue = spConfig.getBoolean(key, defValue);
        }
        return defValue;
    }

    /**
     * The float is stored as its String.valueOf text, so 1.5f is written as 1.5 and later read by
     * SpConfig.getFloat; override sits in the slot where other setters pass async.
     */
    public static void putFloat(Context context , String key, float value, boolean override) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SpConfig spConfig = SpConfig.getInstance(context, DEFAULT_SP_NAME);
        if (spConfig != null) {
            spConfig.putValue(key, String.valueOf(value),  override);
        }
    }

    public static float getFloat(Context context , String key, float defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SpConfig spConfig = SpConfig.getInstance(context, DEFAULT_SP_NAME);
        if (spConfig != null) {
            return spConfig.getFloat(key, defValue);
        }
        return defValue;
    }

    /**
     * Ints are stored as decimal text, e.g. 42 becomes the string 42, in the named file or, when
     * spName is empty, in the default file via putInt.
     */
    public static void putIntTo(Context context , String key, int value, String spName, boolean async) {
        if (context == null || TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            putInt(context, key, value, async);
            return;
        }
        SpConfig spConfig = SpConfig.getInstance(context, spName);
        if (spConfig != null) {
            spConfig.putValue(key, String.valueOf(value),  async);
        }
    }

    public static void putInt(Context context , String key, int value, boolean async) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SpConfig spConfig = SpConfig.getInstance(context, DEFAULT_SP_NAME);
        if (spConfig != null) {
            spConfig.putValue(key, String.valueOf(value),  async);
        }
    }

    public static int getInt(Context context , String key, int defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SpConfig spConfig = SpConfig.getInstance(context, DEFAULT_SP_NAME);
        if (spConfig != null) {
            return spConfig.getInt(key, defValue);
        }
        return defValue;
    }

    public static int getIntFrom(Context context , String key, int defValue, String spName) {
        if (context == null || TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            return getInt(context, key, defValue);
        }
        SpConfig spConfig = SpConfig.getInstance(context, spName);
        if (spConfig != null) {
            defValue = spConfig.getInt(key, defValue);
        }
        return defValue;
    }

    public static void putLongTo(Context context , String key, long value, String spName, boolean async) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            putLong(context, key, value, async);
            return;
        }
        SpConfig spConfig = SpConfig.getInstance(context, spName);
        if (spConfig != null) {
            spConfig.putValue(key, String.valueOf(value),  async);
        }
    }

    public static void putLong(Context context , String key, long value, boolean async) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SpConfig spConfig = SpConfig.getInstance(context, DEFAULT_SP_NAME);
        if (spConfig != null) {
            spConfig.putValue(key, String.valueOf(value),  async);
        }
    }

    public static long getLong(Context context , String key, long defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SpConfig spConfig = SpConfig.getInstance(context, DEFAULT_SP_NAME);
        if (spConfig != null) {
            return spConfig.getLong(key, defValue);
        }
        return defValue;
    }

    public static long getLongFrom(Context context , String key, long defValue, String spName) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            return getLong(context, key, defValue);
        }
        SpConfig spConfig = SpConfig.getInstance(context, spName);
        if (spConfig != null) {
            defValue = spConfig.getLong(key, defValue);
        }
        return defValue;
    }

    public static void putStringTo(Context context , String key, String value, String spName, boolean async) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            putString(context, key, value, async);
            return;
        }
        SpConfig spConfig = SpConfig.getInstance(context, spName);
        if (spConfig != null) {
            spConfig.putValue(key, value,  async);
        }
    }

    public static void putString(Context context , String key, String value, boolean async) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SpConfig spConfig = SpConfig.getInstance(context, DEFAULT_SP_NAME);
        if (spConfig != null) {
            spConfig.putValue(key, value,  async);
        }
    }

    public static String getString(Context context , String key, String defValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        SpConfig spConfig = SpConfig.getInstance(context, DEFAULT_SP_NAME);
        if (spConfig != null) {
            return spConfig.getString(key, defValue);
        }
        return defValue;
    }

    public static String getStringFrom(Context context , String key, String defValue, String spName) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            return getString(context, key, defValue);
        }
        SpConfig spConfig = SpConfig.getInstance(context, spName);
        if (spConfig != null) {
            defValue = spConfig.getString(key, defValue);
        }
        return defValue;
    }

    /**
     * Checks only the values map of the SpConfig, not pendingValues or the SharedPreferences
     * object, and gives false for a null context, empty key or missing SpConfig.
     */
    public static boolean contains(Context context , String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        SpConfig spConfig = SpConfig.getInstance(context, DEFAULT_SP_NAME);
        if (spConfig != null) {
            return spConfig.values.containsKey(key);
        }
        return false;
    }

    /**
     * Unlike the *From methods, an empty spName does not fall back to the default file; it simply
     * returns false.
     */
    public static boolean containsIn(Context context , String key, String spName) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            return false;
        }
        SpConfig spConfig = SpConfig.getInstance(context, spName);
        if (spConfig != null) {
            return spConfig.values.containsKey(key);
        }
        return false;
    }

    /**
     * Writes true or false as text through putValue with the async flag, instead of through
     * SpConfig.putBoolean as putBooleanTo does.
     */
    public static void putBooleanAsStringTo(Context context , String key, boolean value, String spName, boolean async) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(spName)) {
            putBooleanAsString(context, key, value, async);
            return;
        }
        SpConfig spConfig = SpConfig.getInstance(context, spName);
        if (spConfig != null) {
            spConfig.putValue(key, String.valueOf(value),  async);
        }
    }

    public static void putBooleanAsString(Context context , String key, boolean value, boolean async) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SpConfig spConfig = SpConfig.getInstance(context, DEFAULT_SP_NAME);
        if (spConfig != null) {
            spConfig.putValue(key, String.valueOf(value),  async);
        }
    }

    /**
     * A null context or empty spName makes this a no-op; there is no fallback to the default file.
     */
    public static void clearPrefs(Context context , String spName) {
        if (context == null || TextUtils.isEmpty(spName)) {
            return;
        }
        SpConfig spConfig = SpConfig.getInstance(context, spName);
        if (spConfig != null) {
            // Both in-memory maps are emptied under the SpConfig lock, so code that holds the same
            // lock sees them cleared together.
            synchronized (spConfig.lock) {
                spConfig.pendingValues.clear();
                spConfig.values.clear();
            }
            SharedPreferences preferences = spConfig.preferences;
            if (preferences != null) {
                // An editor is created if none is open, so the clear goes onto the same editor
                // that earlier writes may already use before applyChanges runs. With no
                // SharedPreferences only memory is cleared and nothing is reported.
                if (spConfig.editor == null) {
                    spConfig.editor = preferences.edit();
                }
                spConfig.editor.clear();
                spConfig.applyChanges();
                HashMap extra = new HashMap<>();
                extra.put("spName", spConfig.name);
                // The exception is only built, never thrown; ReportTask receives it as the error
                // record along with the file name.
                Exception report = new Exception("ConfigurationHelper_clearSp");
                // Without AppLog.interact the report is skipped, but the clear has already been
                // applied by this point.
                if (AppLog.interact == null) {
                    DebugLog.debug("bj0.a", "iNewCommonInteract is NULL");
                    return;
                }
                ConfigCenter config = ConfigCenter.getInstance();
                // Sampled reporting of the clear event as a biz error
                try {
                    // nextInt returns 0 to sampleRange - 1, and the report goes out only when that
                    // is below sampleThreshold; with sampleRange 100 and sampleThreshold 5, values
                    // 0 to 4 report, about one clear in twenty.
                    if (new Random().nextInt(config.sampleRange) >= config.sampleThreshold) {
                        Logger2.d("CrashReporter", "ignore report biz error");
                    } else {
                        TaskExecutor.INSTANCE.execute(new ReportTask(0, report, extra));
                    }
                } catch (Throwable t) {
                    // Any Throwable here, including nextInt rejecting a sampleRange of zero or
                    // less, only skips the report; the file stays cleared.
                    t.printStackTrace();
                }
            }
        }
    }

    /*
     * Overloads that take the file name as an extra argument; each one is the *From / *To
     * method of the same kind.
     */
    public static String getString(Context context, String key, String defValue, String spName) {
        return getStringFrom(context, key, defValue, spName);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue, String spName) {
        return getBooleanFrom(context, key, defValue, spName);
    }

    public static int getInt(Context context, String key, int defValue, String spName) {
        return getIntFrom(context, key, defValue, spName);
    }

    public static long getLong(Context context, String key, long defValue, String spName) {
        return getLongFrom(context, key, defValue, spName);
    }

    public static void putString(Context context, String key, String value, String spName, boolean async) {
        putStringTo(context, key, value, spName, async);
    }

    public static void putInt(Context context, String key, int value, String spName, boolean async) {
        putIntTo(context, key, value, spName, async);
    }

    public static void putLong(Context context, String key, long value, String spName, boolean async) {
        putLongTo(context, key, value, spName, async);
    }

    /**
     * Booleans are always written in the background by SpConfig, so async changes nothing here.
     */
    public static void putBoolean(Context context, String key, boolean value, String spName, boolean async) {
        putBooleanTo(context, key, spName, value);
    }

    public static void putBoolean(Context context, String key, boolean value, boolean async) {
        // The async flag is dropped and the value is written to the default file.
        putBoolean(context, key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value, boolean async) {
        // Same as the overload above: async is ignored and the default file is used.
        putBoolean(context, key, value);
    }

    public static String getStringFromFile(Context context, String key, String defValue, String spName) {
        return getStringFrom(context, key, defValue, spName);
    }

    public static String getStringFromSP(Context context, String key, String defValue, String spName) {
        return getStringFrom(context, key, defValue, spName);
    }

    public static boolean getBooleanFromFile(Context context, String key, boolean defValue, String spName) {
        return getBooleanFrom(context, key, defValue, spName);
    }

    public static int getIntInFile(Context context, String key, int defValue, String spName) {
        return getIntFrom(context, key, defValue, spName);
    }

    public static int getIntFromSP(Context context, String key, int defValue, String spName) {
        return getIntFrom(context, key, defValue, spName);
    }

    public static void putStringToFile(Context context, String key, String value, String spName, boolean async) {
        putStringTo(context, key, value, spName, async);
    }

    public static void saveStringToSP(Context context, String key, String value, String spName, boolean async) {
        putStringTo(context, key, value, spName, async);
    }

    public static void saveIntToSP(Context context, String key, int value, String spName, boolean async) {
        putIntTo(context, key, value, spName, async);
    }

    public static void clear(Context context, String spName) {
        clearPrefs(context, spName);
    }

    /**
     * Removes key from the named file (the default file when spName is empty).
     */
    public static void removeFromSP(Context context, String key, String spName, boolean async) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Unlike the *To setters, an empty spName is mapped straight to default_sharePreference
        // here instead of going through another helper; a null context or empty key does nothing.
        SpConfig spConfig = SpConfig.getInstance(context, TextUtils.isEmpty(spName) ? DEFAULT_SP_NAME : spName);
        if (spConfig != null) {
            // Removal is done by writing a null value through putValue, using the caller's async
            // flag.
            spConfig.putValue(key, null, async);
        }
    }
}
