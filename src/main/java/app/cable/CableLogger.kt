/*
 * Logger for the cable framework that sends debug, warning and error messages to DebugLog, and
 * most warnings and errors to the file exception log as well.
 */
package app.cable

import android.text.TextUtils
import com.iqiyi.cable.CableInitializer
import com.velreren.baselib.utils.FileLogUtils
import debug.DebugLog
import app.cable.util.ProcessUtils
import org.velreren.context.QyContext

object CableLogger : CableInitializer.Logger2 {
    override fun d(tag: String, info: String) {
        DebugLog.debug(tag, info)
    }

    override fun e(tag: String, info: String) {
        // 参数无法跨进程传递时，额外记录进程名和调用位置
        if (DebugLog.enabled && !TextUtils.isEmpty(info) && info.contains("Parcel: unable to marshal value")) {
            val stackElements = Exception().stackTrace
            debug.DebugLog.error(
                tag,
                "${ProcessUtils.getProcessName(QyContext.getAppContext())}进程调另一个进程的Module，传递参数不支持跨进程传递，请调用方修改\n\n\n" +
                    "${stackElements[if (stackElements.size > 6) 6 else 0]}" +
                    "\n\n点击确定，继续监控；点击忽略，关闭监控。\n"
            )
        }

        debug.DebugLog.error(tag, info)

        // Errors containing writeBlob oom or target err stop after DebugLog and skip the file log.
        if (!TextUtils.isEmpty(info) && (info.contains("writeBlob oom") || info.contains("target err"))) return

        FileLogUtils.logException(info, Exception(info))
    }

    override fun w(tag: String, info: String) {
        // Warnings containing invocationResult are dropped entirely.
        if (!TextUtils.isEmpty(info) && info.contains("invocationResult")) return

        debug.DebugLog.warn(tag, info)
        FileLogUtils.logException(info, Exception(info))
    }
}
