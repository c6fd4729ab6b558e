/*
 * Keeps the tvIds watched while logged out as one comma-joined string in shared preferences,
 * appending each new id after the saved ones.
 */
package app.prefs;

import android.content.Context;
import android.text.TextUtils;

import org.velreren.context.QyContext;

import app.zaldaza.SharedPrefsHelper;

/**
 * The tvIds of the videos watched while logged out, oldest first, each kept once.
 */
public final class UnLoginHistoryStore {
    private static final String KEY = "unlogin_view_history";

    private UnLoginHistoryStore() {
    }

    public static void saveUnLoginViewHistory(String tvId) {
        if (TextUtils.isEmpty(tvId)) {
            return;
        }
        Context context = QyContext.getAppContext();
        String saved = SharedPrefsHelper.getString(context, KEY, "");
        // Wrapping both sides in commas matches whole ids only: saved "12,345" gives ",12,345,",
        // which holds ",345," but not ",34,", so 34 is still appended.
        if (("," + saved + ",").contains("," + tvId + ",")) {
            return;
        }
        SharedPrefsHelper.putString(context, KEY, TextUtils.isEmpty(saved) ? tvId : saved + "," + tvId, true);
    }
}
