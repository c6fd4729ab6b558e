package logging

import app.xlog.XlogInitializer
import debug.DebugLog

/**
 * Tag logger over the debug log: message parts are joined without separators and printed only
 * while debug logging is on. Entries that should reach xlog go through [xlog] when it is ready and
 * through [fallback] otherwise.
 */
object Logger {
    val isDebug: Boolean
        get() = DebugLog.enabled

    /** The xlog set up by the init task, or null before that. */
    val xlog: XlogInitializer?
        get() = ErrorReporter.xlog

    /** Module logger used while xlog is not ready. */
    val fallback: ErrorReporter.DefaultLogger
        get() = ErrorReporter.defaultLogger

    @JvmStatic
    fun log(tag: String?, vararg msgs: Any?) {
        DebugLog.debugFormat(tag, *msgs)
    }

    @JvmStatic
    fun d(tag: String?, vararg msgs: Any?) {
        DebugLog.debugFormat(tag, *msgs)
    }

    @JvmStatic
    fun debug(tag: String?, vararg msgs: Any?) {
        DebugLog.debugFormat(tag, *msgs)
    }

    @JvmStatic
    fun print(tag: String?, vararg msgs: Any?) {
        DebugLog.debugFormat(tag, *msgs)
    }

    @JvmStatic
    fun error(tag: String?, vararg msgs: Any?) {
        DebugLog.errorFormat(tag, *msgs)
    }
}
