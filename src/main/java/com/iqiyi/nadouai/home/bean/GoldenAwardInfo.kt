/*
 * Award text with optional left and right icon strings.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class GoldenAwardInfo(
    val text: String?,
    val leftIcon: String? = null,
    val rightIcon: String? = null,
) {
    companion object
}
