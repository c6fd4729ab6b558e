/*
 * Compose calls dispose on this result when the DisposableEffect that returns it leaves
 * composition, and dispose logs the tab's name under the MainProfilePage tag.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.runtime.DisposableEffectResult
import com.iqiyi.nadouai.home.bean.TabItem
import debug.DebugLog

/**
 * MineTabContent 调试的副作用（退出时打印日志）
 */
class MineTabContentEffect(val tabItem:TabItem): DisposableEffectResult {
    override fun dispose() {
        DebugLog.debug("MainProfilePage", "MineTabContent dispose:${tabItem.tabName}")
    }
}
