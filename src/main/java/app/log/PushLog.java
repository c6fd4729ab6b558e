/*
 * Static logging helpers that prefix each message with the calling thread's id, and optionally a
 * bracketed tag, then send it through the replaceable logger. By default that logger writes to
 * Logcat under a tag carrying the process id. Each call passes its level through isLoggable, and
 * printLog checks it again before logging. Warnings go straight to Logcat at warning level and are
 * also copied to the debug path unless suppressWarning is set; directLog sends them only to the
 * debug path.
 */
package app.log;

import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PushLog {

    public static final Integer NO_LEVEL = -1;

    public static final String TAG = "XMPush-" + android.os.Process.myPid();
    public static boolean suppressWarning = false;
    public static boolean directLog = false;
    /**
     * Public and mutable; assigning another Logger2 redirects every method that prints, though the
     * Log.w copy of a warning still goes to Logcat.
     */
    public static Logger2 logger = new LogcatLogger();

    public static void error(String msg) {
        if (isLoggable(ERROR)) {
            printLog(ERROR, threadPrefix(msg));
        }
    }

    /**
     * Logs the throwable with an empty message and no thread prefix.
     */
    public static void errorThrowable(Throwable throwable) {
        if (isLoggable(ERROR)) {
            logger.log("", throwable);
        }
    }

    public static void errorWithThrowable(String msg, Throwable throwable) {
        if (isLoggable(ERROR)) {
            msg = threadPrefix(msg);
            logger.log(msg, throwable);
        }
    }

    public static void warn(String msg) {
        if (directLog) {
            debug(msg);
            return;
        }

        Log.w(TAG, threadPrefix(msg));

        if (!PushLog.suppressWarning) {
            debug(msg);
        }
    }

    public static void warnTagged(String tag, String msg) {
        if (directLog) {
            debugWithTag(tag, msg);
            return;
        }
        Log.w(TAG, formatTagged(tag, msg));
        if (!PushLog.suppressWarning) {
            debugWithTag(tag, msg);
        }
    }



    public static void debug(String msg) {
        if (isLoggable(DEBUG)) {
            printLog(DEBUG, threadPrefix(msg));
        }
    }

    public static void debugFormatted(String tag, Object... msg) {
        if (isLoggable(DEBUG)) {
            printLog(DEBUG, formatWithTag(tag, (Object[]) msg));
        }
    }

    public static void debugWithTag(String tag, String msg) {
        if (isLoggable(DEBUG)) {
            printLog(DEBUG, formatTagged(tag, msg));
        }
    }

    public static void info(String msg) {
        if (isLoggable(VERBOSE)) {
            printLog(INFO, threadPrefix(msg));
        }
    }

    public static void infoFormatted(String tag, Object... msg) {
        if (isLoggable(INFO)) {
            printLog(INFO, formatWithTag(tag, (Object[]) msg));
        }
    }

    public static void trace(String msg) {
        if (isLoggable(VERBOSE)) {
            printLog(VERBOSE, threadPrefix(msg));
        }
    }

    private final static int ERROR = 4;
    private final static int DEBUG = 2;
    private final static int INFO = 1;
    private final static int VERBOSE = 0;

    /**
     * Only the order of the level values matters: values of DEBUG (2) or more pass, so ERROR (4)
     * is kept, and INFO (1) and VERBOSE (0) are dropped.
     */
    public static boolean isLoggable(int level) {
        return level >= DEBUG;
    }

    public static void printLog(int level, String msg) {
        if (isLoggable(level)) {
            logger.log(msg);
        }
    }

    static {
        new HashMap<>();
        new HashMap<>();
        new AtomicInteger(1);
    }

    /**
     * For thread id 12 and "hi", this gives "12] hi".
     */
    public static String threadPrefix(String msg) {
        return new StringBuilder()
                .append(Thread.currentThread().getId())
                .append("] ")
                .append(msg)
                .toString();
    }

    public static String formatTagged(String tag, String msg) {
        return new StringBuilder()
                .append(Thread.currentThread().getId())
                .append("] ")
                .append("[")
                .append(tag)
                .append("] ")
                .append(msg)
                .toString();
    }

    /**
     * Items are appended back to back with no separator: thread 12, tag "T" and items "a", 1 give
     * "12] [T] a1". With no items, only the prefix is returned.
     */
    public static String formatWithTag(String tag, Object... items) {
        StringBuilder p = new StringBuilder();
        p.append(Thread.currentThread().getId());
        p.append("] [");
        p.append(tag);
        p.append("] ");
        if (items.length > 0) {
            for (Object item : items) {
                p.append(item);
            }
        }

        return p.toString();
    }

    /**
     * Default logger; writes both forms at verbose level under tag, whatever level the caller
     * filtered on.
     */
    public static final class LogcatLogger implements Logger2 {

        public String tag = PushLog.TAG;

        @Override
        public void log(String message) {
            Log.v(tag, message);
        }

        @Override
        public void log(String message, Throwable t) {
            Log.v(tag, message, t);
        }


    }
}
