/*
 * Reports camera item AI overhead timings as QoS records of type 7. Each of the three send methods
 * creates a JSON object with its own st value (1, 2 or 3), fills it from the same
 * CameraItemAiOverheads through putOverheadsParams, and sends it.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesQosData
import org.json.JSONObject

class MusesCameraAiOverheadsStats(stats: MusesStats) : MusesQosStats(stats) {

    override val mt: Int
        get() = 7

    private fun putOverheadsParams(json: JSONObject, overheads: CameraItemAiOverheads) {
        json.apply {
            put("id", overheads.id)
            put("vs", overheads.timePerFrame)
            // timePreprocess and duration are written only when they are non-null, so those keys
            // can be missing from the record. The other fields are always put as given.
            overheads.timePreprocess?.let {
                put("asd", overheads.timePreprocess)
            }
            put("ad", overheads.timePostProcess)
            overheads.duration?.let {
                put("tm", overheads.duration)
            }
        }
        json.put("soc", overheads.soc)
    }

    fun sendOnCameraItemChange(overheads: CameraItemAiOverheads) {
        val json = JSONObject()
        json.put("st", 1)
        putOverheadsParams(json, overheads)
        send(MusesQosData(json))
    }

    fun sendOnCaptureEnd(overheads: CameraItemAiOverheads) {
        val json = JSONObject()
        json.put("st", 2)
        putOverheadsParams(json, overheads)
        send(MusesQosData(json))
    }

    fun sendOnCutFrameAiInvoked(overheads: CameraItemAiOverheads) {
        val json = JSONObject()
        json.put("st", 3)
        putOverheadsParams(json, overheads)
        send(MusesQosData(json))
    }
}
