/*
 * Seeds a search page view model with preloaded cards, then starts a forced refresh without a
 * spinner. The cards replace the view model's list inside one mutable snapshot. The header is then
 * set to idle and the content to success. The merge flag and merge list are stored alongside them.
 * With null or empty input nothing happens, not even the refresh.
 */
package com.iqiyi.nadouai.search

import androidx.compose.runtime.snapshots.Snapshot
import com.iqiyi.nadouai.base.card.CardViewDataModel.CardDataItem
import com.iqiyi.nadouai.base.page.AbsPageViewModel
import com.iqiyi.nadouai.base.page.CMPLoadType
import com.iqiyi.nadouai.base.page.PageUiState
import com.iqiyi.nadouai.base.page.PageViewModel
import debug.DebugLog
import kotlinx.coroutines.flow.update

internal fun installInitialCards(initialCards: List<CardDataItem<*>>?, viewModel: PageViewModel, shouldMergeWithNetwork: Boolean) {
    if (!initialCards.isNullOrEmpty()) {
        DebugLog.debug("SearchPage", "插入初始推荐数据: ${initialCards.size} 条")
        val cards = viewModel.items
        val tag = viewModel.logTag
        DebugLog.debug(tag, "setInitialCards, cardCount=${initialCards.size}, shouldMerge=$shouldMergeWithNetwork")
        if (initialCards.isEmpty()) {
            DebugLog.debug(tag, "setInitialCards, 数据为空，忽略")
        } else {
            viewModel.shouldMergeWithNetwork = shouldMergeWithNetwork
            // When merging is off the merge list is set to empty, so an earlier merge list does
            // not linger.
            viewModel.mergeCards = if (shouldMergeWithNetwork) initialCards else emptyList()
            // Replace the card list atomically
            Snapshot.withMutableSnapshot {
                cards.clear()
                cards.addAll(initialCards)
            }
            // This runs after the list swap, so observers see Success only once the cards are in
            // place.
            viewModel.state.update {
                it.copy(headerStatus = AbsPageViewModel.HeaderStatus.Idle, contentStatus = PageUiState.Success)
            }
        }
        // The refresh runs without a spinner; a refresh replaces the cards only when its result
        // arrives, so the initial cards stay visible while loading.
        viewModel.dispatch(AbsPageViewModel.PageAction.RefreshAction(CMPLoadType.FORCE_REFRESH).apply {
            showLoading = false
        })
    }
}
