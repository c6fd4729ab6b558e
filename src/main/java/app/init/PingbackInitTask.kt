package app.init

import android.app.Application
import debug.DebugLog
import org.velreren.android.pingback.config.PingbackConfiguration
import org.velreren.android.pingback.k_2
import org.velreren.android.pingback.l
import pingback.PingbackLogSink
import pingback.logging.PingbackParameters
import pingback.PingbackProvider
import jalrevik.PingbackLogHolder
import task.BaseInitTask
import trace.TraceLog
import java.util.concurrent.atomic.AtomicBoolean

class PingbackInitTask(
    application: Application,
    name: String,
    id: Int
) : BaseInitTask(application, name, id) {

    override fun doTask() {
        val application = context

        val logSink = PingbackLogSink()
        val pingbackKey = l.a
        // The log sink is installed before the pingback initialization below.
        PingbackLogHolder.sink = logSink
        val pingbackKeyAgain = l.a

        TraceLog.d("setPrevent", "")

        PingbackConfiguration.setPingbackMaximumLifetime(14)
        PingbackConfiguration.setDbSweepDeliverInterval(60000)
        // Int.MAX_VALUE leaves the startup database load effectively without a limit.
        PingbackConfiguration.setClientStartMaxDbLoadLimitation(Int.MAX_VALUE)

        // Debug output follows DebugLog.enabled.
        k_2.a(application, PingbackParameters(), DebugLog.enabled, PingbackProvider())
    }

    companion object {
        @JvmField
        val enabled: AtomicBoolean = AtomicBoolean(true)

        @JvmField
        val core0 = PingbackProvider()

        @JvmField
        val core1 = EvvolioPingBackConfig()
    }
}
