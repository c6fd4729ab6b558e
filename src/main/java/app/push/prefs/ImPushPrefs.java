/*
 * Gives access to the shared preferences file used by the push code and writes single string
 * values into it.
 */
package app.push.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public final class ImPushPrefs {

    public static SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences;
        if (TextUtils.isEmpty("ImPushSharePreference")) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            return sharedPreferences;
        }
        // 4 = Context.MODE_MULTI_PROCESS
        sharedPreferences = context.getSharedPreferences("ImPushSharePreference", 4);
        return sharedPreferences;
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // there is no success result to check.
        ImPushPrefs.getPrefs(context).edit().putString(key, value).apply();
    }
}
