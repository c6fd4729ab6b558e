/*
 * Logs the name of the shown tab and its refresh counter under the MainProfilePage tag.
 */
package com.iqiyi.nadouai.profile.view

import com.iqiyi.nadouai.home.bean.TabItem
import debug.DebugLog

/**
 * Tab 内容显示时记录日志
 */
private fun showMineTabContent(tabItem: TabItem, refreshCounter: Long) {
    DebugLog.debug("MainProfilePage", "MineTabContent show:${tabItem.tabName}, refreshCounter=$refreshCounter")
}
