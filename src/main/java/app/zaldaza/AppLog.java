/*
 * Static logging helpers prefix each message with the bracketed tag and send it to Android Log
 * under the fixed tag "IM_PS" at debug, warning or error level, all gated by the enabled flag.
 * reportException instead forwards a throwable to ConfigCenter, but only once the interact field
 * has been set.
 */
package app.zaldaza;

import android.util.Log;

import app.crash.task.ConfigCenter;
import app.executor.SdkUtils;
import app.util2.QiyiIdUtils;

import debug.DebugLog;

public final class AppLog {
    /**
     * Only its null check is used here: while it is null, reportException logs an error instead of
     * reporting.
     */
    public static QiyiIdUtils interact;
    public static SdkUtils interactLogger;
    public static boolean enabled = true;

    public static void logInfo(String str, String str2) {
        if (enabled) {
            Log.d("IM_PS", "[" + str + "] " + str2);
        }
    }

    /**
     * String.format runs before the enabled check, so its cost and any IllegalFormatException
     * occur even with logging off; for example, logFormat("x", "%d items", 3) logs "[x] 3 items".
     */
    public static void logFormat(String str, String format, Object... args) {
        String str2;
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(str);
        sb.append("] ");
        sb.append(String.format(format, args));
        str2 = sb.toString();
        if (enabled) {
            Log.d("IM_PS", str2);
        }
    }

    public static void logError(String str, String str2) {
        if (enabled) {
            Log.e("IM_PS", "[" + str + "] " + str2);
        }
    }

    public static void logErrorWithThrowable(String str, String str2, Throwable th) {
        if (enabled) {
            Log.e("IM_PS", "[" + str + "] " + str2, th);
        }
    }

    public static void logWarning(String str, String str2) {
        if (enabled) {
            Log.w("IM_PS", "[" + str + "] " + str2);
        }
    }

    public static void logWarningWithThrowable(String str, String str2, Throwable th) {
        if (enabled) {
            Log.w("IM_PS", "[" + str + "] " + str2, th);
        }
    }

    public static void reportException(Throwable th, String bgTaskName, String exception, String bizId, String extra) {
        if (interact != null) {
            ConfigCenter configCenter = ConfigCenter.getInstance();
            configCenter.report(th, bgTaskName, exception, bizId, extra);
        } else {
            DebugLog.error("bj0.a", "iCommonInteract is NULL");
        }
    }
}
