/*
 * Button text, participant-count text, register info and player parameters; btnTxt alone lacks a
 * default.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class CreateSimilarInfo(
    val btnTxt: String?,
    val participantCountText: String? = null,
    val registerInfo: String? = null,
    val playerParams: CommonMapParams? = null,
) {
    companion object
}
