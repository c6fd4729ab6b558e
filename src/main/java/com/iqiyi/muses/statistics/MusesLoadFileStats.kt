/*
 * Builds a type 5 load result as a JSON string, and a separate call sends it later. Error fields
 * are added only on failure, and the resource list is joined with commas, so [a, b] becomes "a,b".
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

class MusesLoadFileStats(stats: MusesStats) : MusesQosStats(stats) {

    override val mt: Int
        get() = 5

    fun buildDiyJson(success: Boolean, time: Long, resList: List<String>, errorCode: String?, errorMsg: String?): String {
        val json = JSONObject().apply {
            put("st", if (success) 1 else 2)
            put("tm", time)
            put("i", resList.joinToString(","))
            if (!success) {
                put("ec", errorCode)
                put("e", errorMsg ?: "")
            }
        }
        return json.toString()
    }

    fun sendDiyJson(json: String) {
        // Swallows any parse error from a malformed string and anything thrown by send.
        runCatching {
            send(MusesQosData(JSONObject(json)), 30 * 1000)
        }
    }
}
