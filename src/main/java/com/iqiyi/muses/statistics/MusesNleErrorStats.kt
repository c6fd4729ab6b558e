/*
 * Reports an error code and its message as a QoS record of type 4.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

class MusesNleErrorStats(stats: MusesStats) : MusesQosStats(stats) {

    override val mt: Int
        get() = 4

    fun sendOnError(errorCode: Int, errorInfo: String?) {
        val json = JSONObject().apply {
            put("ec", errorCode)
            put("e", errorInfo)
        }
        send(MusesQosData(json))
    }
}
