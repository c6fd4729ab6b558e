/*
 * Holds the target page index and config for a switch, with its timestamp.
 */
package com.iqiyi.nadouai.nav.bottom

/**
 * 导航切换事件数据类
 * 包含切换后的页面信息
 */
data class NavigationSwitchEvent(
    val index: Int,
    val config: BottomNavConfig,
    val timestamp: Long
) {
    /**
     * The constant term is the same for every event, so equal events still hash equally.
     */
    override fun hashCode(): Int {
        // clickType 恒为空串，参与哈希计算
        return ((index * 31 + config.hashCode()) * 31 + "".hashCode()) * 31 + timestamp.hashCode()
    }

    override fun toString(): String {
        return "NavigationSwitchEvent(index=$index, config=$config, clickType=, timestamp=$timestamp)"
    }
}
