/*
 * Static logging front end: every logging call first checks QyXlogManager.isReady() and drops the
 * message when the log is not open, then forwards level, tag, sub-tag and text to LogFacade. Each
 * level has several shapes: an explicit tag and sub-tag form, a two-argument form that passes an
 * empty first tag and the caller's tag second, and varargs forms whose arguments _concat joins
 * into one string. init validates the parameters, checks free space and opens the native log
 * through QyXlogManager; deinit closes it, and flush pushes buffered output through the current
 * LogFacade.LOGGER.
 */
package com.velreren.xlog;

import android.text.TextUtils;

import app.logging2.LogFacade;
import app.logging2.LogWriter;

public class QyXlog {
    /**
     * Logged by e(String, String, Throwable) when there is no throwable or it has no message.
     */
    private static final String EXCEPTION_TRACE_STR = "Exception Trace";

    /**
     * Every varargs overload builds its message here; the joined strings get no separator between
     * them.
     */
    private static String _concat(Object... items) {
        return _concatUsingTotalLength(items);
    }

    /**
     * 拼接时，预先计算整个文本长度
     */
    private static String _concatUsingTotalLength(Object... items) {
        // Two passes: the first turns each item into a string (null becomes "null") and sums the
        // lengths, and the second appends into a builder sized exactly to that total. For items
        // ("id=", null, 42) the strings are "id=", "null" and "42", totalLen is 9 and the result
        // is "id=null42". An empty array gives "", while a null array itself throws
        // NullPointerException at items.length.
        int n = items.length;
        String[] strings = new String[n];

        int totalLen = 0;
        int index = 0;
        for (Object o : items) {
            String str;
            if (o == null) {
                str = "null";
            } else {
                str = o.toString();
            }
            strings[index] = str;
            ++index;

            totalLen += str.length();
        }

        StringBuilder sb = new StringBuilder(totalLen);
        for (int i = 0; i < n; ++i) {
            sb.append(strings[i]);
        }
        return sb.toString();
    }

    /**
     * With three String arguments Java picks this fixed-arity overload before any varargs one, so
     * v("T", "a", "b") logs "b" under sub-tag "a" rather than joining "a" and "b".
     */
    public static void v(String tag, String subTag, String msg) {
        // Nothing is logged or buffered until init has succeeded, and messages are dropped again
        // after deinit.
        if (!QyXlogManager.isReady()) {
            return;
        }
        try {
            LogFacade.verbose(tag, subTag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.verbose(tag, subTag, msg);
        }
    }

    public static void d(String tag, String subTag, String msg) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        try {
            LogFacade.debug(tag, subTag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.debug(tag, subTag, msg);
        }
    }

    public static void i(String tag, String subTag, String msg) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        try {
            LogFacade.info(tag, subTag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.info(tag, subTag, msg);
        }
    }

    public static void w(String tag, String subTag, String msg) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        try {
            LogFacade.warn(tag, subTag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.warn(tag, subTag, msg);
        }
    }

    public static void e(String tag, String subTag, String msg) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        try {
            LogFacade.error(tag, subTag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.error(tag, subTag, msg);
        }
    }

    public static void f(String tag, String subTag, String msg) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        try {
            LogFacade.fatal(tag, subTag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.fatal(tag, subTag, msg);
        }
    }

    // V
    public static void v(String tag, String msg) {
        // The caller's tag goes in LogFacade's second position and the first is the empty string,
        // unlike the three-String form above.
        if (!QyXlogManager.isReady()) {
            return;
        }
        try {
            LogFacade.verbose("", tag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.verbose("", tag, msg);
        }
    }

    /**
     * format is handed on unchanged as LogFacade's second argument and the message is args joined
     * by _concat, so v("T", "load", 3, "ms") logs "3ms" with "load" in that position.
     */
    public static void v(String tag, String format, Object... args) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        String msg = _concat(args);
        try {
            LogFacade.verbose(tag, format, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.verbose(tag, format, msg);
        }
    }

    /**
     * Chosen when the second argument is not a String, e.g. v("T", 5) or v("T", obj, 2); all msgs
     * are joined and logged with an empty first tag.
     */
    public static void v(String tag, Object... msgs) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        String msg = _concat(msgs);
        try {
            LogFacade.verbose("", tag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.verbose("", tag, msg);
        }
    }

    // D
    public static void d(String tag, String msg) {
        // The D, I, W, E and F groups repeat the three V shapes with the same ready check and
        // single retry, differing in the LogFacade level method; E adds a Throwable overload.
        if (!QyXlogManager.isReady()) {
            return;
        }
        try {
            LogFacade.debug("", tag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.debug("", tag, msg);
        }
    }

    /**
     * Same routing as the V version: d("T", "load", 3, "ms") logs "3ms" with "load" as LogFacade's
     * second argument.
     */
    public static void d(String tag, String format, Object... args) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        String msg = _concat(args);
        try {
            LogFacade.debug(tag, format, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.debug(tag, format, msg);
        }
    }

    public static void d(String tag, Object... msgs) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        String msg = _concat(msgs);
        try {
            LogFacade.debug("", tag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.debug("", tag, msg);
        }
    }

    // I
    public static void i(String tag, String msg) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        try {
            LogFacade.info("", tag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.info("", tag, msg);
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        String msg = _concat(args);
        try {
            LogFacade.info(tag, format, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.info(tag, format, msg);
        }
    }

    public static void i(String tag, Object... msgs) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        String msg = _concat(msgs);
        try {
            LogFacade.info("", tag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.info("", tag, msg);
        }
    }

    // W
    public static void w(String tag, String msg) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        try {
            LogFacade.warn("", tag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.warn("", tag, msg);
        }
    }

    public static void w(String tag, String format, Object... args) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        String msg = _concat(args);
        try {
            LogFacade.warn(tag, format, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.warn(tag, format, msg);
        }
    }

    public static void w(String tag, Object... msgs) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        String msg = _concat(msgs);
        try {
            LogFacade.warn("", tag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.warn("", tag, msg);
        }
    }

    // E
    public static void e(String tag, String msg) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        try {
            LogFacade.error("", tag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.error("", tag, msg);
        }
    }

    public static void e(String tag, String format, Object... args) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        String msg = _concat(args);
        try {
            LogFacade.error(tag, format, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.error(tag, format, msg);
        }
    }

    public static void e(String tag, Object... msgs) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        String msg = _concat(msgs);
        try {
            LogFacade.error("", tag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.error("", tag, msg);
        }
    }

    /**
     * Chosen over the varargs form when the third argument is a Throwable. Only the throwable's
     * message text is logged; a null throwable or a null message logs "Exception Trace".
     */
    public static void e(String tag, String format, Throwable e) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        String msg = null;
        if (e != null) {
            msg = e.getMessage();
        }
        if (msg == null) {
            msg = EXCEPTION_TRACE_STR;
        }
        try {
            LogFacade.error(tag, format, msg);
        } catch (UnsatisfiedLinkError throwable) {
            LogFacade.error(tag, format, msg);
        }
    }

    // F
    public static void f(String tag, String msg) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        try {
            LogFacade.fatal("", tag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.fatal("", tag, msg);
        }
    }

    public static void f(String tag, String format, Object... args) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        String msg = _concat(args);
        try {
            LogFacade.fatal(tag, format, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.fatal(tag, format, msg);
        }
    }

    public static void f(String tag, Object... msgs) {
        if (!QyXlogManager.isReady()) {
            return;
        }
        String msg = _concat(msgs);
        try {
            LogFacade.fatal("", tag, msg);
        } catch (UnsatisfiedLinkError e) {
            LogFacade.fatal("", tag, msg);
        }
    }

    /**
     * Returns ERROR_CODE_SUCCESS (0) at once when already ready; otherwise it returns the negative
     * QyXlogManager code of the first failing check, in the order log path, cache path, prefix,
     * free space, open.
     */
    public static int init(QyXlogParameters parameters) {
        if (QyXlogManager.ready) {
            return QyXlogManager.ERROR_CODE_SUCCESS;
        }

        String path = parameters.getLogPath();
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(path)) {
            return QyXlogManager.ERROR_CODE_LOG_PATH;
        }

        String cachePath = parameters.getCachePath();
        if (TextUtils.isEmpty(cachePath)) {
            return QyXlogManager.ERROR_CODE_CACHE_PATH;
        }

        String namePrefix = parameters.getNamePrefix();
        if (TextUtils.isEmpty(namePrefix)) {
            return QyXlogManager.ERROR_CODE_PREFIX;
        }

        // 要求至少有30M缓存额度
        if (QyXlogManager.getAvailableStorageSize(path) < 30 * 1024 * 1024) {
            // 30 * 1024 * 1024 is 31,457,280 bytes; getAvailableStorageSize returns -1 when it
            // cannot measure, which also ends up here.
            return QyXlogManager.ERROR_CODE_NO_SPACE;
        }

        int errorCode = QyXlogManager.ERROR_CODE_SUCCESS;

        boolean succeed = false;
        try {
            // openLog returns true only once the native library is loaded and its settings are
            // applied. An UnsatisfiedLinkError gets one retry, and any throwable from that retry
            // or a RuntimeException is printed and leaves succeed false.
            succeed = QyXlogManager.openLog(path, cachePath, namePrefix);
        } catch (UnsatisfiedLinkError e) {
            try {
                succeed = QyXlogManager.openLog(path, cachePath, namePrefix);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        if (!succeed) {
            // Closing on failure resets ready and opened, so a later init goes through the native
            // open again instead of skipping it.
            QyXlogManager.closeLog();
            errorCode = QyXlogManager.ERROR_CODE_INITIALIZATION;
        }

        return errorCode;
    }

    /**
     * Closes unconditionally, even if init never succeeded.
     */
    public static void deinit() {
        QyXlogManager.closeLog();
    }

    public static void flush() {
        // Does nothing before init or after deinit.
        if (!QyXlogManager.isReady()) {
            return;
        }
        try {
            // LOGGER is read once into a local, so the null check and the flush use the same
            // reference even if closeLog clears the field in between.
            LogWriter logger = LogFacade.LOGGER;
            if (logger != null) {
                logger.flush();
            }
        } catch (UnsatisfiedLinkError e) {
            LogWriter logger = LogFacade.LOGGER;
            if (logger != null) {
                logger.flush();
            }
        }
    }
}
