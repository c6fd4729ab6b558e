package com.iqiyi.nadouai.nav.bottom

/**
 * Tab参数变更事件
 *
 * @property index 底部Tab在列表中的索引
 * @property config 底部导航Tab配置项
 * @property params 新的参数
 * @property timestamp 事件时间戳
 */
internal data class ParamsChangedEvent(
    val index: Int,
    val config: BottomNavConfig?,
    val params: Any?,
    val timestamp: Long = System.currentTimeMillis(),
)
