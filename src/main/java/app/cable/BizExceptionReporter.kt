/*
 * Forwards business-layer exceptions from the APM monitor hook to the config center's exception
 * reporter, using the config center's own report tag.
 */
package app.cable

import app.crash.task.ConfigCenter
import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter
import org.velreren.video.module.utils.APMUtils

/**
 * APM收集cable业务层异常
 */
class BizExceptionReporter : APMUtils.IMonitor {
    override fun reportBizException(throwable: Throwable, info: String) {
        QYCrashReporter.getInstance()
        val configCenter = ConfigCenter.getInstance()
        configCenter.reportException(configCenter.reportTag, info, throwable)
    }
}
