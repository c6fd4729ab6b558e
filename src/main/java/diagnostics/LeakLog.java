/*
 * Logging wrapper that writes under one fixed tag and only while sink is non-null. The level
 * constant gates debug and error output.
 */
package diagnostics;

import android.util.Log;

public final class LeakLog {

    public final static class LogSink {}

    /**
     * With level fixed at 2, debug never prints, while info and error print whenever sink is set.
     */
    public static final int level = 2;
    private static final String TAG = "ralsavan";

    public static LogSink sink;

    public static void info(String sourceTag, String msg) {
        if (sink != null) {
            Log.i(TAG, "[" + sourceTag + "]: " + msg);
        }
    }

    public static void debug(String sourceTag, String msg) {
        if (sink != null && level >= 3) {
            Log.d(TAG, "[" + sourceTag + "]: " + msg);
        }
    }

    public static void error(String sourceTag, String msg) {
        if (sink != null && level >= 1) {
            Log.e(TAG, (sourceTag == null) ? msg : "[" + sourceTag + "]: " + msg);
        }
    }

    public static void errorWithException(String sourceTag, String msg, Throwable tr) {
        // The exception message is joined to msg with no separator. Because sourceTag is passed
        // straight on, a null tag prints msg alone.
        error(sourceTag, msg + tr.getMessage());
    }
}
