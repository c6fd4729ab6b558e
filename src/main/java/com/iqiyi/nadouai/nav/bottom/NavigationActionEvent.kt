package com.iqiyi.nadouai.nav.bottom

/**
 * 导航操作事件
 */
data class NavigationActionEvent(
    val index: Int,
    val config: BottomNavConfig,
    val timestamp: Long
)
