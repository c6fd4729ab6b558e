/*
 * Sets up pingback reporting. It installs a logcat sink on the log holder and sets the maximum
 * lifetime, the DB sweep interval and a start-up DB load limit. Only then does it initialize the
 * bootstrap with fresh parameters, the debug flag and a new logger adapter.
 */
package app.init

import android.app.Application
import debug.DebugLog
import org.velreren.android.pingback.config.PingbackConfiguration
import debug.LogcatSink
import org.velreren.android.pingback.PingbackBootstrap
import pingback.logging.PingbackLoggerAdapter
import pingback.logging.PingbackParameters
import jalrevik.PingbackLogHolder
import task.BaseInitTask
import java.util.concurrent.atomic.AtomicBoolean

class PingbackInitTask(
    application: Application,
    name: String,
    id: Int
) : BaseInitTask(application, name, id) {

    override fun doTask() {
        val application = this.application

        val logSink = LogcatSink()
        PingbackLogHolder.logSink = logSink

        DebugLog.debug("setPrevent", "")

        PingbackConfiguration.setPingbackMaximumLifetime(14)
        PingbackConfiguration.setDbSweepDeliverInterval(60000)
        // Int.MAX_VALUE leaves the start-up DB load with no practical cap.
        PingbackConfiguration.setClientStartMaxDbLoadLimitation(Int.MAX_VALUE)

        PingbackBootstrap.initialize(application, PingbackParameters(), DebugLog.enabled, PingbackLoggerAdapter())
    }

    companion object {
        @JvmField
        val enabled: AtomicBoolean = AtomicBoolean(true)

        /**
         * This adapter is a separate instance from the one created and passed to initialize in
         * doTask.
         */
        @JvmField
        val core0 = PingbackLoggerAdapter()
    }
}
