package com.iqiyi.nadouai.nav.bottom

/**
 * 恢复状态数据类
 * 
 * 包含恢复的页面状态信息。
 * 
 * @property userHasSwitchedTab 用户是否已经切换过Tab页
 * @property visitedPageIndices 已访问的页面索引集合
 */
data class RestoredState(
    val userHasSwitchedTab: Boolean,
    val visitedPageIndices: Set<Int>
)
