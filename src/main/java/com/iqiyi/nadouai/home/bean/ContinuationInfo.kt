/*
 * Button text plus optional ipId, videoId and registerInfo; btnTxt alone lacks a default.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class ContinuationInfo(
    val btnTxt: String?,
    val ipId: String? = null,
    val videoId: String? = null,
    val registerInfo: String? = null,
) {
    companion object
}
