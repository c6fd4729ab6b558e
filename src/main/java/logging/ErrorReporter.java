package logging;

import app.logging2.LogFacade;
import app.logging2.LogWriter;
import app.xlog.XlogInitializer;
import com.velreren.xlog.QyXlog;
import debug.DebugLog;
import debug.LogDispatcher;
import debug.LogSink;

/**
 * Module log front end. Every call names a business module (e.g. "PLAYER", "PLAY_RECORD"), a tag
 * and message parts, which are joined without separators. Once xlog is ready an entry goes to xlog
 * under its module; before that it goes to the debug log (logcat while debug logging is on).
 */
public final class ErrorReporter {
    private static final int LEVEL_VERBOSE = 0;
    private static final int LEVEL_DEBUG = 1;
    private static final int LEVEL_INFO = 2;
    private static final int LEVEL_WARN = 3;
    private static final int LEVEL_ERROR = 4;
    private static final int LEVEL_FATAL = 5;

    /**
     * Set once xlog has been set up; null until then, so every entry goes to the debug log.
     */
    public static volatile XlogInitializer xlog;

    /** The logcat sink of the debug log; it prints the text as given. */
    public static final LogSink debugLog = LogDispatcher.defaultSink;

    /** Writes to the debug log and keeps each entry in DebugLog.defaultBuffer. */
    public static final DefaultLogger defaultLogger = new DefaultLogger();

    public static final DefaultLogger defaultReporter = defaultLogger;

    /** The xlog writer; enabled while xlog is ready. */
    public static final XlogReporter xlogReporter = new XlogReporter();

    private ErrorReporter() {
    }

    static boolean xlogReady() {
        XlogInitializer initializer = xlog;
        return initializer != null && initializer.isReady();
    }

    private static void write(int level, String module, String tag, Object... msgs) {
        if (!xlogReady()) {
            defaultLogger.write(level, module, tag, msgs);
            return;
        }
        String message = DebugLog.joinArgs(msgs);
        String module1 = module != null ? module : "";
        String tag1 = tag != null ? tag : "";
        switch (level) {
            case LEVEL_VERBOSE:
                QyXlog.v(module1, tag1, message);
                break;
            case LEVEL_DEBUG:
                QyXlog.d(module1, tag1, message);
                break;
            case LEVEL_INFO:
                QyXlog.i(module1, tag1, message);
                break;
            case LEVEL_WARN:
                QyXlog.w(module1, tag1, message);
                break;
            case LEVEL_ERROR:
                QyXlog.e(module1, tag1, message);
                break;
            default:
                QyXlog.f(module1, tag1, message);
        }
    }

    public static void verbose(String module, String tag, Object... msgs) {
        write(LEVEL_VERBOSE, module, tag, msgs);
    }

    public static void debug(String module, String tag, Object... msgs) {
        write(LEVEL_DEBUG, module, tag, msgs);
    }

    public static void d(String module, String tag, Object... msgs) {
        write(LEVEL_DEBUG, module, tag, msgs);
    }

    public static void log(String module, String tag, Object... msgs) {
        write(LEVEL_DEBUG, module, tag, msgs);
    }

    public static void logMessage(String module, String tag, Object... msgs) {
        write(LEVEL_DEBUG, module, tag, msgs);
    }

    public static void logArgs(String module, String tag, Object... msgs) {
        write(LEVEL_DEBUG, module, tag, msgs);
    }

    public static void logValues(String module, String tag, Object... msgs) {
        write(LEVEL_DEBUG, module, tag, msgs);
    }

    public static void logParts(String module, String tag, Object... msgs) {
        write(LEVEL_DEBUG, module, tag, msgs);
    }

    public static void logDebug(String module, String tag, Object... msgs) {
        write(LEVEL_DEBUG, module, tag, msgs);
    }

    public static void logDebugFormat(String module, String tag, Object... msgs) {
        write(LEVEL_DEBUG, module, tag, msgs);
    }

    public static void debugMessage(String module, String tag, Object... msgs) {
        write(LEVEL_DEBUG, module, tag, msgs);
    }

    public static void info(String module, String tag, Object... msgs) {
        write(LEVEL_INFO, module, tag, msgs);
    }

    public static void infoMessage(String module, String tag, Object... msgs) {
        write(LEVEL_INFO, module, tag, msgs);
    }

    /**
     * Entries kept for a later look (records, failures, remote entries): written at info level so
     * they reach xlog like every other kept entry.
     */
    public static void report(String module, String tag, Object... msgs) {
        write(LEVEL_INFO, module, tag, msgs);
    }

    public static void warn(String module, String tag, Object... msgs) {
        write(LEVEL_WARN, module, tag, msgs);
    }

    public static void error(String module, String tag, Object... msgs) {
        write(LEVEL_ERROR, module, tag, msgs);
    }

    public static void errorMessage(String module, String tag, Object... msgs) {
        write(LEVEL_ERROR, module, tag, msgs);
    }

    public static void logError(String module, String tag, Object... msgs) {
        write(LEVEL_ERROR, module, tag, msgs);
    }

    /** An exception without a message is logged as "Exception Trace". */
    public static void logException(String module, String tag, Throwable e) {
        String message = e != null && e.getMessage() != null ? e.getMessage() : "Exception Trace";
        write(LEVEL_ERROR, module, tag, message);
    }

    public static void f(String module, String tag, Object... msgs) {
        write(LEVEL_FATAL, module, tag, msgs);
    }

    /**
     * Player SDK entries: the debug log keeps PLAY_SDK tags in its ring buffers even while it is
     * off, so they go there as well as to xlog.
     */
    public static void sdk(String module, String tag, Object... msgs) {
        if (tag != null) {
            DebugLog.debugFormat(tag, msgs);
        }
        if (xlogReady()) {
            QyXlog.d(module != null ? module : "", tag != null ? tag : "", DebugLog.joinArgs(msgs));
        }
    }

    /**
     * Writes through DebugLog and keeps a copy of each entry in DebugLog.defaultBuffer; flush hands
     * the kept entries to the debug log in one piece.
     */
    public static final class DefaultLogger {
        void write(int level, String module, String tag, Object... msgs) {
            if (tag == null || tag.isEmpty()) {
                return;
            }
            String message = DebugLog.joinArgs(msgs);
            String levelName;
            switch (level) {
                case LEVEL_VERBOSE:
                    levelName = "V";
                    DebugLog.verbose(tag, message);
                    break;
                case LEVEL_DEBUG:
                    levelName = "D";
                    DebugLog.debug(tag, message);
                    break;
                case LEVEL_INFO:
                    levelName = "I";
                    DebugLog.info(tag, message);
                    break;
                case LEVEL_WARN:
                    levelName = "W";
                    DebugLog.warn(tag, message);
                    break;
                case LEVEL_ERROR:
                    levelName = "E";
                    DebugLog.error(tag, message);
                    break;
                default:
                    levelName = "F";
                    DebugLog.error(tag, message);
            }
            DebugLog.defaultBuffer.append(tag, levelName, "[" + module + "] " + message);
        }

        public void verbose(String module, String tag, Object... msgs) {
            write(LEVEL_VERBOSE, module, tag, msgs);
        }

        public void log(String module, String tag, Object... msgs) {
            write(LEVEL_DEBUG, module, tag, msgs);
        }

        public void flush() {
            DebugLog.info("ErrorReporter", DebugLog.defaultBuffer.toString());
        }
    }

    /** Flushes the writer behind xlog; enabled only while xlog is ready. */
    public static final class XlogReporter {
        public boolean isEnabled() {
            return xlogReady();
        }

        public void flush() {
            LogWriter writer = LogFacade.LOGGER;
            if (writer != null) {
                writer.flush();
            }
        }
    }
}
