/*
 * Reports the start and end of an export as QoS records of type 1, with stg set to 1 at start and
 * 2 at end. The src constant goes into vs.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

class MusesCombineStats(stats: MusesStats) : MusesQosStats(stats) {

    companion object {

        /**
         * 来自编辑页
         */
        const val FROM_EDIT = 1

        /**
         * 来自草稿箱的模板导出
         */
        const val FROM_TEMPLATE = 2
    }

    override val mt: Int
        get() = 1

    fun sendOnStart(path: String, src: Int, id: String?) {
        val json = JSONObject().apply {
            put("st", 1)
            put("stg", 1)
            // The start record always has st 1, tm 0 and an empty ec, whatever happens later.
            put("tm", 0)
            put("p", path)
            put("ec", "")
            put("e", "")
            put("vs", src)
            // The id is attached only for FROM_TEMPLATE, so an id passed with FROM_EDIT is
            // dropped.
            if (src == FROM_TEMPLATE) {
                put("id", id)
            }
        }
        send(MusesQosData(json))
    }

    fun sendOnEnd(
        path: String,
        time: Long,
        success: Boolean,
        src: Int,
        id: String?,
        errorCode: Int,
        logName: String = ""
    ) {
        val json = JSONObject().apply {
            // Here st means the outcome, 1 for success and 2 for failure, and errorCode is sent
            // either way.
            put("st", if (success) 1 else 2)
            put("stg", 2)
            put("tm", time)
            put("p", path)
            put("i", logName)
            put("ec", errorCode)
            put("e", "")
            put("vs", src)
            if (src == FROM_TEMPLATE) {
                put("id", id)
            }
        }
        send(MusesQosData(json))
    }
}
