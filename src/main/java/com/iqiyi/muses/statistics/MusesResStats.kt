/*
 * Reports material use at four steps: apply, load, output and publish. Apply, output and publish
 * take the id parsed from the resource path and fall back to `resId`. Load accepts only a positive
 * numeric `resId`. Any event without an id is silently dropped. Output and publish are sent with a
 * 3000 ms delay, and `toParamsMap` flattens each event into string parameters, using "" for
 * missing global data.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesResData
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.statistics.data.UsingStep
import base.BaseStats
import muses.MusesIdParser

/**
 * 素材使用记录统计
 */
class MusesResStats(stats: MusesStats) : BaseStats<MusesResData>(stats) {
    override val baseUrl = "https://event-stats.example/evt"

    fun sendOnApply(resType: ResType, resPath: String?, resId: String?, resName: String? = null) {
        // A path that `MusesIdParser` can parse wins over a supplied `resId`; only when parsing
        // yields null is `resId` used, and if that is null too nothing is sent.
        val id = MusesIdParser.parseMusesId(resPath)?.toString() ?: resId ?: return
        send(MusesResData(id, resType, UsingStep.APPLY, resName))
    }

    fun sendOnLoad(resType: ResType, resId: String?, resName: String? = null) {
        // Example: "123" passes; "0", "-5", "abc" and null return early. "007" passes as 7 > 0,
        // but the id sent stays the string "007".
        resId?.takeIf { it.toLongOrNull()?.takeIf { id -> id > 0 } != null } ?: return
        send(MusesResData(resId, resType, UsingStep.LOAD, resName))
    }

    fun sendOnOutput(resType: ResType, resPath: String?, resId: String?, resName: String? = null) {
        val id = MusesIdParser.parseMusesId(resPath)?.toString() ?: resId ?: return
        // Same id resolution as apply, but the pingback waits 3000 ms before going out.
        send(MusesResData(id, resType, UsingStep.OUTPUT, resName), 3000L)
    }

    fun sendOnPublish(resType: ResType, resPath: String?, resId: String?, resName: String? = null) {
        val id = MusesIdParser.parseMusesId(resPath)?.toString() ?: resId ?: return
        send(MusesResData(id, resType, UsingStep.PUBLISH, resName), 3000L)
    }

    override fun MusesResData.toParamsMap() = mapOf(
        "ct" to "musesuse",
        "t" to "11",
        "v" to (stats.globalData?.appVersion ?: ""),
        "pu" to (stats.globalData?.userId ?: ""),
        "sdkv" to "6.10.0.2",
        "diy_entry" to (stats.globalData?.source ?: ""),
        "diy_pkgp1" to (stats.globalData?.bizP1 ?: ""),
        "diy_mat_id" to resId,
        "diy_timing" to usingStep.value.toString(),
        "diy_mat_type" to if (resType == ResType.CUSTOM_RES) resName ?: "" else resType.biValue.toString(),
    )
}
