/*
 * Singleton that holds the global user data, the pingback initializer and one instance of each
 * stats sender, all built with this object. `init` stores `globalData` and creates the initializer
 * only once. `send` builds a POST instant pingback from the parameters and an optional delay, and
 * when `MusesConfig` is enabled it logs a sorted dump of all parameters. It then passes the
 * pingback to the initializer's `jalreVik`. Until `init` has created `proxy`, `send` does nothing.
 */
package com.iqiyi.muses.statistics

import android.content.Context
import pingback3.PingbackParamsHolder
import app.pingback5.MusesStatsInitializer
import muses.MusesConfig
import muses.StatsLog
import org.velreren.android.pingback.params.GlobalParameterAppender
import org.velreren.android.pingback.Pingback
import java.io.File

object MusesStats {
    private fun getStatsCacheDir(
        context: Context,
    ) = File(context.cacheDir.toString() + "/muses/stats")

    internal var proxy: MusesStatsInitializer? = null

    var useMusesPingbackKey = false
    var globalData: GlobalData? = null

    val resStats = MusesResStats(this)
    val combineStats = MusesCombineStats(this)
    val aiStats = MusesAiStats(this)
    val templateStats = MusesTemplateStats(this)
    val nleErrorStats = MusesNleErrorStats(this)
    val cameraItemRuntimeErrorStats = MusesCameraItemRuntimeStats(this)
    val cameraAiOverheadsStats = MusesCameraAiOverheadsStats(this)
    val loadFileStats = MusesLoadFileStats(this)

    @Synchronized
    fun init(
        appContext: Context,
        statsData: GlobalData,
    ) {
        val customParams = mapOf(
            "p1" to "7_72_101",
        )
        globalData = statsData
        // The initializer is created only on the first call. Later calls replace `globalData` but
        // keep the first context and flags.
        proxy = proxy ?: MusesStatsInitializer(
            appContext,
            getStatsCacheDir(appContext),
            customParams,
            useMusesPingbackKey,
            needInitNetworkManager,
        )
    }

    /**
     * It is read only when `init` first creates `proxy`, so it must be set before that call;
     * changes made afterwards have no effect.
     */
    var needInitNetworkManager = true

    internal fun send(
        data: Map<String, String>,
        delayTime: Long,
        baseUrl: String,
    ) {
        // Renders one entry as "key=value"; `joinToString` then separates the entries with ", ".
        fun Map.Entry<*, *>.format(): CharSequence {
            return key as String + "=" + value as String
        }

        val pb = Pingback.instantPingback().initUrl(baseUrl)
            .setAddGlobalExtraParams(true)
            .setParameterAppender(GlobalParameterAppender.getInstance())
            .usePostMethod()

        data.forEach {
            pb.addParam(it.key, it.value)
        }

        // A zero or negative delay leaves the pingback to be sent immediately.
        if (delayTime > 0L) {
            pb.setDelayTimeMillis(delayTime)
        }

        // If `proxy` or its `jalreVik` is null, the pingback is neither logged nor sent.
        proxy?.jalreVik?.run {
            if (MusesConfig.enabled) {
                val desc = if (pb.isDelay) " (delay)" else null
                val ext = desc ?: ""
                // The global and per-call parameters are merged, with per-call values winning on
                // duplicate keys, and sorted by key. Any failure here, such as in the reflection,
                // is only logged.
                val params = runCatching {
                    val gp = globalExtraParams()
                    // the global params map is only reachable through its private field
                    val field = PingbackParamsHolder.PingbackParams::class.java.getDeclaredField("a")
                    field.isAccessible = true
                    @Suppress("UNCHECKED_CAST")
                    val gpMap = field.get(gp) as Map<String, String>
                    (gpMap + pb.params).toSortedMap().entries.joinToString { it.format() }
                }
                if (params.isSuccess) {
                    StatsLog.log("MusesStats", "send print:$ext ${params.getOrNull()}")
                }
                params.exceptionOrNull()?.also {
                    StatsLog.log("MusesStats", "print error:$ext $it")
                }
            }
            // Runs whether or not logging was enabled or succeeded.
            send(pb)
        }
    }

    interface GlobalData {
        val appVersion: String
        val userId: String
        val source: String
        val bizP1: String
    }
}
