/*
 * Runs as a DisposableEffect body. It reads the current tab list and selected index from Compose
 * State, looks up that tab's defaults and stores them in the shared ClickAction.selectCfg. It then
 * returns a HomeChannelSelectDisposable as the cleanup object.
 */
package com.iqiyi.nadouai.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import com.iqiyi.nadouai.nav.top.TabStyle
import debug.DebugLog
import kotlin.collections.getOrNull

/**
 * 频道 tab 选中的 DisposableEffect：取选中 tab 的配置并写入 [ClickAction.selectCfg]。
 *
 * - [channelListState]：频道 tab 列表
 * - [selectedIndexState]：选中索引
 */
class HomeChannelSelectEffect(
    private val channelListState: State<List<TabStyle?>>,
    private val selectedIndexState: State<Int?>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val currentIndex = selectedIndexState.value as Number
        val channelList = channelListState.value
        // getOrNull gives null for an out-of-range index, for example index 5 in a 3-tab list or a
        // negative index, instead of throwing.
        val selection: TabStyle? = channelList.getOrNull(index = currentIndex.toInt())
        val selectionDefaults = selection?.defaults
        // A missing tab, a null tab or null defaults leaves the previous selectCfg untouched.
        if (selectionDefaults != null) {
            // 将选中 tab 的配置写入 ClickAction
            ClickAction.selectCfg = selectionDefaults
            DebugLog.debug("CMLifeView:MainHomePage", "onHomeChannelSelect:$selectionDefaults")
        }
        return HomeChannelSelectDisposable()
    }
}
