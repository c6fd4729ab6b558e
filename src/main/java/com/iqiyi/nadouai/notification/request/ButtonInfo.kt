package com.iqiyi.nadouai.notification.request

import androidx.annotation.Keep

/**
 * 按钮信息
 */
@Keep
data class ButtonInfo(
    val text: String = "",
    val icon: String = "",
)
