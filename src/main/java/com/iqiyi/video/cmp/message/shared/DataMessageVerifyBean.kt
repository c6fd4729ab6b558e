/*
 * Serializable verify flags kept as strings, all null by default; JSON key trace_id fills traceId.
 */
package com.iqiyi.video.cmp.message.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DataMessageVerifyBean(
    var fingerEnable: String? = null,
    var passWordEnable: String? = null,
    @SerialName("trace_id") var traceId: String? = null,
)
