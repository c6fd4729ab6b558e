/*
 * Holds what a share shows; each field is a non-null string defaulting to empty.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

@Keep
data class ShareInfo(
    val userIcon: String = "",
    val title: String = "",
    val subTitle: String = "",
    val shareTinyUrl: String = "",
)
