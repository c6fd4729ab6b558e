/*
 * Base class for QoS events. `send` writes shared fields into the caller's JSON in place and then
 * passes it to `BaseStats.send`. The shared fields are app version, SDK version, time, user ids,
 * source, the subclass's `mt`, device model and OS level. `toParamsMap` is final and wraps that
 * JSON as one string parameter.
 */
package com.iqiyi.muses.statistics

import android.os.Build
import com.iqiyi.muses.statistics.data.MusesQosData
import base.BaseStats
import org.velreren.context.QyContext

abstract class MusesQosStats(stats: MusesStats) : BaseStats<MusesQosData>(stats) {
    override val baseUrl = "https://qos-stats.example/qos"

    override fun send(
        data: MusesQosData,
        delay: Long?,
    ) {
        data.json.apply {
            // If `MusesStats.init` has not set `globalData`, this value is null, and
            // `JSONObject.put` with null drops the key, so `v`, `pu` and `src` are then absent.
            put("v", this@MusesQosStats.stats.globalData?.appVersion)
            put("sv", "6.10.0.2")
            put("ts", System.currentTimeMillis())
            put("u", QyContext.getQiyiId(QyContext.getAppContext()))
            put("pu", this@MusesQosStats.stats.globalData?.userId)
            put("a", 1)
            put("src", this@MusesQosStats.stats.globalData?.source)
            put("mt", mt)
            put("m", android.os.Build.MODEL)
            put("osv", Build.VERSION.SDK_INT)
        }
        super.send(data, delay)
    }

    /**
     * Each subclass fixes this value; `MusesTemplateStats` uses 3, so all of its events carry `mt`
     * = 3.
     */
    abstract val mt: Int

    final override fun MusesQosData.toParamsMap() = mutableMapOf(
        "ct" to "muses_qos",
        "t" to "9",
        "diy_json" to json.toString(),
    )
}
