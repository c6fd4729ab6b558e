/*
 * Reports an AI service call as a QoS record of type 2. The dispatch delay, service name, service
 * delay and message go into one JSON object, which is sent through the inherited send.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

class MusesAiStats(stats: MusesStats) : MusesQosStats(stats) {

    override val mt: Int
        get() = 2

    fun sendOnAi(
        msg: String?,
        dispatchDelay: Int,
        serviceDelay: Int,
        serviceName: String
    ) {
        val json = JSONObject().apply {
            put("ad", dispatchDelay)
            put("asn", serviceName)
            put("asd", serviceDelay)
            put("msg", msg)
        }
        send(MusesQosData(json))
    }
}
