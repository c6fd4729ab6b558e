/*
 * Reports the outcome of a template publish as a QoS event with `mt` 3. `st` is 1 on success and 2
 * on failure. The id, business type and time are always included, and error details are added only
 * on failure.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

class MusesTemplateStats(stats: MusesStats) : MusesQosStats(stats) {
    override val mt = 3

    fun sendOnPublish(
        success: Boolean,
        id: String,
        businessType: Int,
        time: Long,
        errorCode: String,
        errorMsg: String?,
    ) {
        send(
            MusesQosData(
                JSONObject().apply {
                    put("st", if (success) 1 else 2)
                    put("stg", 2)
                    put("id", id)
                    put("biz", businessType)
                    put("tm", time)
                    // On success `errorCode` is ignored, and neither `ec` nor `e` is written.
                    if (!success) {
                        put("ec", errorCode)
                        // A null message becomes "", because `put` with null would remove the key,
                        // so `e` is always present on failure.
                        put("e", errorMsg ?: "")
                    }
                }
            )
        )
    }

    companion object {
        const val NORMAL_TEMPLATE = 1
        const val ALBUM_TEMPLATE = 3
        const val NORMAL_CAPTURE = 4
        const val DUB = 5
        const val CHANGE_FACE = 6
        const val CO_PRODUCE = 7
    }
}
