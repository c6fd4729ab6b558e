/*
 * Reports a camera item's duration and frame rate as QoS records of type 6. Both methods build the
 * same fields and differ only in st: 1 on item change and 2 at capture end.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

class MusesCameraItemRuntimeStats(stats: MusesStats) : MusesQosStats(stats) {

    override val mt: Int
        get() = 6

    fun sendOnCameraItemChange(id: Long?, duration: Long, fps: Float) {
        val json = JSONObject()
        json.apply {
            put("st", 1)
            put("tm", duration)
            put("i", fps)
            put("id", id)
        }
        send(MusesQosData(json))
    }

    fun sendOnCaptureEnd(id: Long?, duration: Long, fps: Float) {
        val json = JSONObject()
        json.apply {
            put("st", 2)
            put("tm", duration)
            put("i", fps)
            put("id", id)
        }
        send(MusesQosData(json))
    }
}
