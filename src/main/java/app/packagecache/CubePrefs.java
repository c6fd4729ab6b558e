package app.packagecache;

import android.content.SharedPreferences;

/** Cube lite manager preferences holder. */
public final class CubePrefs {

    /**
     * Set by callers to the "cube_lite_manager" preferences on first use, and null before that.
     */
    public static SharedPreferences prefs;
}
