/*
 * Collects card batches from the view model for as long as the calling coroutine runs. For each
 * batch it selects the tab whose defaults id is "1". It then waits until lastSyncedControllerIndex
 * holds that tab's index, a value that mainHomePageTabSyncEffect writes. Finally it passes the
 * cards to that tab's registered handler.
 */
package com.iqiyi.nadouai.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.iqiyi.nadouai.nav.top.TabStyle
import debug.DebugLog
import kotlinx.coroutines.delay

/**
 * 主页监听插入数据事件的 Effect
 *
 * 监听 ViewModel 的插入数据事件，并在正确的 Tab 上调用 handler
 */
suspend fun mainHomePageInsertDataEffect(
    viewModel: MainViewModel,
    navController: com.iqiyi.nadouai.nav.top.NavigationTopNavController,
    insertDataHandlers: MutableMap<Int, ((Any?) -> Unit)?>,
    tabStyles: State<List<TabStyle>>,
    lastSyncedControllerIndex: MutableState<Int?>
) {
    viewModel.cardEventsFlow.collect { cards ->
        DebugLog.debug("CMLifeView:MainHomePage", "收到插入数据事件: ${cards.size} items")

        // 找到发现频道的索引
        val discoveryIndex = tabStyles.value.indexOfFirst { it.defaults.id == "1" }
        // indexOfFirst gives -1 when no tab has that id, for example with an empty tab list, so
        // the batch is dropped and collection goes on.
        if (discoveryIndex < 0) {
            DebugLog.warn("CMLifeView:MainHomePage", "未找到发现频道")
            return@collect
        }
        DebugLog.debug("CMLifeView:MainHomePage", "找到发现频道，索引: $discoveryIndex")

        // 切换到发现频道
        navController.selectTab(discoveryIndex)

        // 等待 lastSyncedControllerIndex 更新后再调用 handler
        while (lastSyncedControllerIndex.value != discoveryIndex) {
            // Polls every 16 ms with no upper bound, and collect handles batches one at a time, so
            // later batches wait until the index matches.
            delay(16)
        }

        // 调用该 Tab 的 handler 插入数据
        insertDataHandlers[discoveryIndex]?.invoke(cards)
        // When the map holds no handler, or a null one, for that index, the cards are not
        // delivered, yet this log still runs.
        DebugLog.debug("CMLifeView:MainHomePage", "已调用插入数据 handler")
    }
}
