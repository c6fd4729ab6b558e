package com.iqiyi.muses.statistics

/**
 * The AI cost of one camera item, as MusesCameraAiOverheadsStats reports it: the item [id] (as in
 * MusesCameraItemRuntimeStats), the time per frame and the post-processing time, the
 * pre-processing time and the run [duration] when known, and the device's [soc].
 */
data class CameraItemAiOverheads(
    val id: Long?,
    val timePerFrame: Float,
    val timePreprocess: Float?,
    val timePostProcess: Float,
    val duration: Long?,
    val soc: String?,
)
