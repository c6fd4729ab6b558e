package common;

import android.util.Log;

import debug.DebugLog;

/** Log front end of the bullet engine: writes to logcat only while DebugLog is enabled. */
public final class DanmakuLog {

    public static boolean isLogEnabled() {
        return DebugLog.enabled;
    }

    /** format is a String.format pattern filled with args; level is a Log priority (Log.DEBUG...). */
    public static void log(int level, String tag, String format, Object... args) {
        if (isLogEnabled()) {
            Log.println(level, tag, String.format(format, args));
        }
    }
}
