/*
 * Routes player log lines by tag prefix into three in-memory ring buffers and on to ErrorReporter
 * or QyXlog. The vararg entry points join their arguments with joinArgs and pass one string to the
 * matching Text method. On the debug, info, error and warn paths, tags starting PLAY_SDK_AD go to
 * adLog and all other tags go to sdkLog. Tags starting PLAY_SDK or PLY_B_ are then forwarded to
 * ErrorReporter.sdk, PLAY_SDK_LOADLIB lines are also copied into loadLog, and the remaining tags
 * go to a level-specific ErrorReporter call.
 */
package player.log

import android.text.TextUtils
import com.velreren.xlog.QyXlog
import debug.DebugLog
import debug.LogRingBuffer
import logging.ErrorReporter

/**
 * 播放器日志：写入环形缓冲区并转发到日志模块
 */
object PlayerLog {
    @JvmField
    val sdkLog = LogRingBuffer(1300)
    @JvmField
    val loadLog = LogRingBuffer(150)
    @JvmField
    val adLog = LogRingBuffer(500)
    @JvmStatic
    fun logDebug(str: String?, vararg o: Any?) {
        logDebugText(str, joinArgs(*o))
    }
    @JvmStatic
    fun logError(str: String?, vararg o: Any?) {
        logErrorText(str, joinArgs(*o))
    }
    @JvmStatic
    fun logRemote(str: String?, vararg o: Any?) {
        logRemoteText(str, joinArgs(*o))
    }
    @JvmStatic
    fun logInfo(str: String?, vararg o: Any?) {
        logInfoText(str, joinArgs(*o))
    }
    val isBigCoreLoaded: Boolean
        get() {
            return DebugLog.enabled
        }

    @JvmStatic
    fun logCoreFallback() {
        logDebugText(" BigCoreLibLoader", " use system core by load big core fail ")
    }

    @JvmStatic
    fun logDebugText(str: String?, str2: String?) {
        // An empty tag or message drops the line entirely, so nothing reaches any buffer or
        // reporter.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return
        }
        str.let {
            if (it!!.startsWith("PLAY_SDK_AD")) {
                adLog.append(it, "D", str2!!)
            } else {
                sdkLog.append(it, "D", str2!!)
            }
        }
        // PLAY_SDK_AD also starts with PLAY_SDK, so ad lines land in adLog and are still forwarded
        // to ErrorReporter.sdk. A PLAY_SDK_LOADLIB line ends up in both sdkLog and loadLog.
        if (str!!.startsWith("PLAY_SDK") || str!!.startsWith("PLY_B_")) {
            ErrorReporter.sdk("PLAYER", str, str2)
            if (str.startsWith("PLAY_SDK_LOADLIB")) {
                loadLog.append(str, "D", str2!!)
            }
        } else {
            ErrorReporter.debug("PLAYER", str, str2)
        }
    }

    @JvmStatic
    fun logErrorText(str: String?, str2: String?) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return
        }
        str.let {
            if (it!!.startsWith("PLAY_SDK_AD")) {
                adLog.append(it, "E", str2!!)
            } else {
                sdkLog.append(it, "E", str2!!)
            }
        }
        if (str!!.startsWith("PLAY_SDK") || str.startsWith("PLY_B_")) {
            ErrorReporter.sdk("PLAYER", str, str2)
            if (str.startsWith("PLAY_SDK_LOADLIB")) {
                loadLog.append(str, "E", str2!!)
            }
        } else {
            // Non-SDK error lines go to ErrorReporter.report, the same call logRemoteText uses.
            ErrorReporter.report("PLAYER", str, str2)
        }
    }

    /**
     * Routing matches the debug path at info level: tags outside PLAY_SDK and PLY_B_ go to
     * ErrorReporter.info.
     */
    @JvmStatic
    fun logInfoText(str: String?, str2: String?) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return
        }
        if (str!!.startsWith("PLAY_SDK_AD")) {
            adLog.append(str, "I", str2!!)
        } else {
            sdkLog.append(str, "I", str2!!)
        }
        if (str.startsWith("PLAY_SDK") || str.startsWith("PLY_B_")) {
            ErrorReporter.sdk("PLAYER", str, str2)
            if (str.startsWith("PLAY_SDK_LOADLIB")) {
                loadLog.append(str, "I", str2)
            }
        } else {
            ErrorReporter.info("PLAYER", str, str2)
        }
    }

    @JvmStatic
    fun logRemoteText(str: String?, str2: String?) {
        // Remote lines skip every ring buffer and go straight to ErrorReporter.report.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            ErrorReporter.report("PLAYER", str, str2)
        }
    }

    @JvmStatic
    fun logVerboseText(str: String?, str2: String?) {
        // Verbose lines never reach the ring buffers. They go to QyXlog when ErrorReporter.xlog
        // exists and is ready, with initLogger run first; otherwise they go to debugLog with the
        // tag prefixed by PLAYER_.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            val xlog = ErrorReporter.xlog
            if (xlog != null && xlog.isReady()) {
                xlog.initLogger()
                QyXlog.v("PLAYER", str, str2)
                return
            }
            ErrorReporter.debugLog.verbose("PLAYER_$str", str2!!)
        }
    }

    @JvmStatic
    fun logWarnText(str: String?, str2: String?) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            str.let {
                if (it!!.startsWith("PLAY_SDK_AD")) {
                    adLog.append(it, "W", str2!!)
                } else {
                    sdkLog.append(it, "W", str2!!)
                }
            }
            // SDK-prefixed warnings stop after ErrorReporter.sdk. Only other tags fall through to
            // QyXlog or, when xlog is missing or not ready, to debugLog.warn.
            if (str!!.startsWith("PLAY_SDK") || str.startsWith("PLY_B_")) {
                ErrorReporter.sdk("PLAYER", str, str2)
                if (str.startsWith("PLAY_SDK_LOADLIB")) {
                    loadLog.append(str, "W", str2!!)
                }
                return
            }
            val xlog = ErrorReporter.xlog
            if (xlog != null && xlog.isReady()) {
                xlog.initLogger()
                QyXlog.w("PLAYER", str, str2)
                return
            }
            ErrorReporter.debugLog.warn("PLAYER_$str", str2!!)
        }
    }
    @JvmStatic
    fun joinArgs(vararg o: Any?): String {
        if (o.size == 0) {
            return ""
        }
        if (o.size == 1) {
            if (o[0] == null) {
                return ""
            }
            return o[0].toString()
        }
        val sb = StringBuilder()
        for (o2 in o) {
            if (o2 != null) {
                sb.append(o2.toString())
            }
        }
        return sb.toString()
    }
    @JvmStatic
    fun logVerbose(str: String?, vararg args: Any?) {
        logVerboseText(str, joinArgs(*args))
    }

    @JvmStatic
    fun logWarn(str: String?, vararg args: Any?) {
        logWarnText(str, joinArgs(*args))
    }
}
