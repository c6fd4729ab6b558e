package com.iqiyi.muses.statistics.data

/** One material-use record: the material's id, type and use step, and its name for custom materials. */
data class MusesResData(
    val resId: String,
    val resType: ResType,
    val usingStep: UsingStep,
    val resName: String?,
)
