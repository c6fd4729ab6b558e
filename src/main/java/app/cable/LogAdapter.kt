/*
 * Bridges the video module's LogUtils.ILog to DebugLog, mapping each level to its format variant,
 * except verbose, which passes the same arguments to verboseArgs.
 */
package app.cable

import debug.DebugLog
import org.velreren.video.module.utils.LogUtils

class LogAdapter : LogUtils.ILog {
    override fun d(tag: String, vararg args: Any) = DebugLog.debugFormat(tag, *args)
    override fun w(tag: String, vararg args: Any) = DebugLog.warnFormat(tag, *args)
    override fun e(tag: String, vararg args: Any) = DebugLog.errorFormat(tag, *args)
    override fun v(tag: String, vararg args: Any) = DebugLog.verboseArgs(tag, *args)
    override fun i(tag: String, vararg args: Any) = DebugLog.infoFormat(tag, *args)
}
