/*
 * Adapts the pingback library's logger interface to DebugLog by forwarding each level, with its
 * tag and varargs or its Throwable, to the matching DebugLog call. Debug state comes only from
 * DebugLog.enabled, because setDebug ignores its argument.
 */
package pingback.logging

import debug.DebugLog
import org.velreren.android.pingback.logger.IPingbackLogger

class PingbackLoggerAdapter : IPingbackLogger {

    override fun d(tag: String, vararg objects: Any?) {
        DebugLog.debugFormat(tag, *objects)
    }

    override fun e(tag: String, e: Throwable?) {
        DebugLog.errorException(tag, e)
    }

    override fun i(tag: String, vararg objects: Any?) {
        DebugLog.infoFormat(tag, *objects)
    }

    override fun isDebug(): Boolean {
        return DebugLog.enabled
    }

    override fun setDebug(b: Boolean) {
    }

    override fun v(tag: String, vararg objects: Any?) {
        DebugLog.verboseArgs(tag, *objects)
    }

    override fun w(tag: String, vararg objects: Any?) {
        DebugLog.warnFormat(tag, *objects)
    }

    override fun e(tag: String, vararg objects: Any?) {
        DebugLog.errorFormat(tag, *objects)
    }

    override fun w(tag: String, e: Throwable?) {
        DebugLog.warnException(tag, e)
    }

}
