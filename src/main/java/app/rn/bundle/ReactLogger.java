/*
 * Thin logging wrappers that pass messages to ErrorReporter under the ReactNative category and the
 * CalroVia tag. Only the two deprecated string methods also write to Android logcat, at debug and
 * error level.
 */
package app.rn.bundle;

import android.util.Log;

import logging.ErrorReporter;

public final class ReactLogger {
    private static final String TAG = "CalroVia";

    @Deprecated
    public static void logDebug(String message) {
        Log.d(TAG, message);
        ErrorReporter.debugMessage("ReactNative", TAG, message);
    }

    public static void logInfo(Object... args) {
        ErrorReporter.info("ReactNative", TAG, args);
    }

    public static void logVerbose(Object... args) {
        ErrorReporter.verbose("ReactNative", TAG, args);
    }

    /**
     * Arguments pass through unchanged as varargs, for example a label followed by an exception.
     */
    public static void logWarning(Object... args) {
        ErrorReporter.warn("ReactNative", TAG, args);
    }

    @Deprecated
    public static void logError(String message) {
        android.util.Log.e(TAG, message);
        ErrorReporter.errorMessage("ReactNative", TAG, message);
    }
}
