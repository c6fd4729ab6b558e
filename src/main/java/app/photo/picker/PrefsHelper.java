/*
 * Writes short string values to a named key-value store. getPrefs picks the store by prefsName, or
 * by the package name plus "_preferences" when prefsName is empty, and returns null on any
 * failure.
 */
package app.photo.picker;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.storage2.MmkvFactory;
import app.storage2.SharedKvStore;
import debug.DebugLog;

public class PrefsHelper {

    /**
     * Name of the preference store, ex: <b>sns_publisher_pref</b>.
     * If not set, the package name followed by "_preferences" is used.
     */
    public String prefsName;

    /**
     * Any Throwable while opening the store is swallowed and null is returned, so callers must
     * check for null.
     */
    public final SharedKvStore getPrefs(Context ctx) {
        SharedKvStore pref = null;
        try {
            if (TextUtils.isEmpty(prefsName)) {
                pref = MmkvFactory.getInstance(ctx.getPackageName() + "_preferences");
            } else {
                pref = MmkvFactory.getInstance(prefsName);
            }
        } catch (Throwable e) {
        }
        return pref;
    }

    public final void putString2(Activity activity, String key, String value) {
        if (activity == null) {
            return;
        }
        // A null value is stored as an empty string.
        if (value == null) {
            value = "";
        }
        // The 256-character limit applies only when debug logging is on; with it off, a
        // 300-character value is stored as is.
        if (DebugLog.enabled && !TextUtils.isEmpty(value) && value.length() > 256) {
            throw new IllegalArgumentException("the length of value exceed max limit: 256");
        }

        // The store is looked up again for each check and for the write.
        if (getPrefs(activity) != null) {
            if (getPrefs(activity).edit() != null) {
                getPrefs(activity).edit().putString(key, value).apply();
            }
        }

    }

}
