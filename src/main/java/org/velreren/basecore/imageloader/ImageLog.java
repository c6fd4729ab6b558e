/*
 * Static logger that formats a message and its arguments and writes them to logcat under one tag.
 * It drops anything below a shared priority threshold.
 */
package org.velreren.basecore.imageloader;

import android.annotation.SuppressLint;
import android.util.Log;

public final class ImageLog {

    private static final String TAG = "ImageLoader";

    public static boolean debugEnabled = false;

    /**
     * Minimum priority printed. With the default WARN, only warn and error calls reach logcat; set
     * it to Log.VERBOSE to see everything.
     */
    public static int level = Log.WARN;

    /**
     * Builds "[msg]:" and appends each argument with no separator. A Throwable is added as a
     * newline plus its stack trace, null as "null", and anything else through toString. For
     * example, format("a", "x", 3, null) gives "[a]:x3null".
     */
    public static String format(String msg, Object... args) {
        final StringBuilder builder = new StringBuilder(10);
        builder.append("[");
        builder.append(msg);
        builder.append("]:");
        if (args.length > 0) {
            for (Object object : args) {
                if (object instanceof Throwable) {
                    builder.append("\n").append(Log.getStackTraceString((Throwable) object));
                } else if (object instanceof String) {
                    builder.append((String) object);
                } else if (object != null) {
                    builder.append(object.toString());
                } else {
                    builder.append("null");
                }
            }
        }
        final String requestMsg = builder.toString();
        return requestMsg;
    }

    @SuppressLint("LogTagMismatch")
    public static void verbose(final String msg, final Object... args) {
        // Each method compares its priority with level before formatting, so filtered calls skip
        // the string building.
        if (Log.VERBOSE >= level) {
            Log.println(Log.VERBOSE, TAG, format(msg, args));
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void debug(final String msg, final Object... args) {
        if (Log.DEBUG >= level) {
            Log.println(Log.DEBUG, TAG, format(msg, args));
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void info(final String msg, final Object... args) {
        if (Log.INFO >= level) {
            Log.println(Log.INFO, TAG, format(msg, args));
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void warn(final String msg, final Object... args) {
        if (Log.WARN >= level) {
            Log.println(Log.WARN, TAG, format(msg, args));
        }
    }

    @SuppressLint("LogTagMismatch")
    public static void error(final String msg, final Object... args) {
        if (Log.ERROR >= level) {
            Log.println(Log.ERROR, TAG, format(msg, args));
        }
    }
}
