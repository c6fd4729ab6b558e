/*
 * Writes an Android log line whose message is followed by a throwable's stack trace, and reports
 * every standard level as loggable.
 */
package log2;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class LogPrinter {
    public static final LogPrinter INSTANCE = new LogPrinter();

    public final boolean isLoggable(final int level) {
        // VERBOSE is the lowest Android priority, so every standard level passes this check.
        return Log.VERBOSE <= level;
    }

    public static void println(final int level, final String tag, final String message, final Throwable t) {
        // The tag gets the unknown: prefix, and the trace follows the message after a newline.
        android.util.Log.println(level, "unknown:" + tag, message + "\n" + getTraceStringOf(t));
    }

    private static String getTraceStringOf(final Throwable t) {
        StringWriter stringWriter = new StringWriter();
        t.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }
}
