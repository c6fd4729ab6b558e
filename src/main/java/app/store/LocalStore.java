/*
 * Keeps the ad module's string settings in one private SharedPreferences file behind a lazily
 * created singleton. Writes use apply(), so they are queued to disk rather than written before the
 * call returns.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Key/value settings of the ad module, kept in one SharedPreferences file. A missing key reads as
 * "".
 */
public final class LocalStore {
    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built store.
     */
    private static volatile LocalStore instance;
    public final Context context;
    private final SharedPreferences preferences;

    private LocalStore(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.context = app;
        this.preferences = app.getSharedPreferences("ad_local_store", Context.MODE_PRIVATE);
    }

    public static LocalStore getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalStore.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later arguments are ignored.
                    instance = new LocalStore(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putAll(Map<String, String> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        // One editor for the whole map, so a single apply() commits every entry together.
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
