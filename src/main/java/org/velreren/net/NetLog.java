package org.velreren.net;

import android.util.Log;

import java.util.IllegalFormatException;

import debug.DebugLog;

/**
 * Log of the network layer. Messages are printf-style formats with their arguments; a message
 * without placeholders, or whose format does not fit its arguments, is printed with the
 * arguments appended.
 */
public final class NetLog {
    private static final String TAG = "NetLog";

    /** Debug logging of the network layer; follows DebugLog unless set otherwise. */
    public static volatile boolean enabled = DebugLog.enabled;

    private NetLog() {
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        if (format.indexOf('%') >= 0) {
            try {
                return String.format(format, args);
            } catch (IllegalFormatException e) {
                return appendArgs(format, args);
            }
        }
        return appendArgs(format, args);
    }

    private static String appendArgs(String format, Object... args) {
        StringBuilder sb = new StringBuilder(format);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    public static void log(String format, Object... args) {
        if (enabled) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void d(String format, Object... args) {
        log(format, args);
    }

    public static void debug(String format, Object... args) {
        log(format, args);
    }

    public static void print(String format, Object... args) {
        log(format, args);
    }

    public static void info(String format, Object... args) {
        if (enabled) {
            Log.i(TAG, format(format, args));
        }
    }

    public static void warn(String format, Object... args) {
        if (enabled) {
            Log.w(TAG, format(format, args));
        }
    }

    /** Errors are always logged. */
    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void error(String format, Object... args) {
        e(format, args);
    }
}
