package org.velreren.video.module.utils;

import debug.DebugLog;

/**
 * Log of the module layer. Messages are the tag and the parts of the text; they go to the logger
 * the app sets, else to DebugLog. Errors are logged always, the rest in debug builds only.
 */
public final class LogUtils {
    /** A sink for the module log (e.g. app.cable.LogAdapter). */
    public interface ILog {
        void d(String tag, Object... args);

        void w(String tag, Object... args);

        void e(String tag, Object... args);

        void v(String tag, Object... args);

        void i(String tag, Object... args);
    }

    public static volatile ILog logger;

    private LogUtils() {
    }

    public static boolean isDebug() {
        return DebugLog.enabled;
    }

    public static void d(String tag, Object... args) {
        if (!isDebug()) {
            return;
        }
        ILog log = logger;
        if (log != null) {
            log.d(tag, args);
        } else {
            DebugLog.debugFormat(tag, args);
        }
    }

    public static void e(String tag, Object... args) {
        ILog log = logger;
        if (log != null) {
            log.e(tag, args);
        } else {
            DebugLog.errorFormat(tag, args);
        }
    }
}
