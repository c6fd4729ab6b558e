/*
 * Static logging helpers that build every tag as unknown:ALog_ plus the given tag, checking each
 * level with the shared LogPrinter first. Plain messages go straight to android.util.Log, while
 * the exception variants go through LogPrinter.println, which adds the unknown: prefix and the
 * stack trace.
 */
package log2;

import android.util.Log;

import java.util.Locale;

public final class Logger2 {

    public static final LogPrinter logger = LogPrinter.INSTANCE;

    public static void debug(final String tag, final String message) {
        if (logger.isLoggable(android.util.Log.DEBUG)) {
            // Example: tag net is logged as unknown:ALog_net.
            android.util.Log.println(android.util.Log.DEBUG, "unknown:" + "ALog_".concat(tag), message);
        }
    }

    public static void errorFormat(final String tag, final Exception exception, final String format, final Object ... args) {
        if (logger.isLoggable(Log.ERROR)) {
            // A null Locale makes String.format apply no localization; LogPrinter adds the
            // unknown: prefix and the exception's trace.
            LogPrinter.println(Log.ERROR, "ALog_" + tag, String.format((Locale) null, format, args), exception);
        }
    }

    public static void error(final String tag, final String message) {
        if (logger.isLoggable(android.util.Log.ERROR)) {
            android.util.Log.println(android.util.Log.ERROR, "unknown:" + ("ALog_" + tag), message);
        }
    }

    public static void errorThrowable(final String tag, final String text, final Throwable t) {
        if (logger.isLoggable(android.util.Log.ERROR)) {
            LogPrinter.println(android.util.Log.ERROR, "ALog_".concat(tag), text, t);
        }
    }

    public static void warn(final String tag, final String message) {
        if (logger.isLoggable(android.util.Log.WARN)) {
            android.util.Log.println(android.util.Log.WARN, "unknown:" + "ALog_".concat(tag), message);
        }
    }
}
