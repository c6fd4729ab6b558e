/*
 * Opens private SharedPreferences named prefsName, or, when prefsName is null or empty, the
 * package name plus "_preferences".
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferenceStore {
    public String prefsName;

    public final SharedPreferences getPreferences(Context context)
    {
        if (TextUtils.isEmpty(prefsName)) {
            return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
