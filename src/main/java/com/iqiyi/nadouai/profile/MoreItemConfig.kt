package com.iqiyi.nadouai.profile

/**
 * 更多页面通用项配置
 */
data class MoreItemConfig(
    val iconRes: Int,
    val label: String?,
    val labelRes: Int? = null,
    @JvmField val onClick: () -> Unit
)
