package com.iqiyi.nadouai.search

import androidx.compose.runtime.snapshots.Snapshot
import com.iqiyi.nadouai.base.card.CardViewDataModel.CardDataItem
import com.iqiyi.nadouai.base.page.AbsPageViewModel
import com.iqiyi.nadouai.base.page.CMPLoadType
import com.iqiyi.nadouai.base.page.PageUiState
import com.iqiyi.nadouai.base.page.PageUiState2
import com.iqiyi.nadouai.base.page.PageViewModel
import debug.DebugLog
import kotlinx.coroutines.flow.update
import loading.LoadingState

internal fun installInitialCards(initialCards: List<CardDataItem<*>>?, viewModel: PageViewModel, shouldMergeWithNetwork: Boolean) {
    // A null or empty list changes nothing and dispatches no load.
    if (!initialCards.isNullOrEmpty()) {
        DebugLog.debug("SearchPage", "插入初始推荐数据: ${initialCards.size} 条")
        val cards = viewModel.cards
        val tag = viewModel.tag
        DebugLog.debug(tag, "setInitialCards, cardCount=${initialCards.size}, shouldMerge=$shouldMergeWithNetwork")
        if (initialCards.isEmpty()) {
            DebugLog.debug(tag, "setInitialCards, 数据为空，忽略")
        } else {
            viewModel.shouldMergeWithNetwork = shouldMergeWithNetwork
            // The initial cards are kept for merging only when requested; otherwise the merge list
            // is emptied.
            viewModel.mergeCards = if (shouldMergeWithNetwork) initialCards else emptyList()
            // Replace the card list atomically
            Snapshot.withMutableSnapshot {
                // Observers never see the cleared, empty intermediate list.
                cards.clear()
                cards.addAll(initialCards)
            }
            // Marking the state Success lets the initial cards show before the network answers.
            viewModel.uiState.update {
                AbsPageViewModel.UiState.Loaded(it, PageUiState.Success, PageUiState2.Idle, LoadingState.Idle)
            }
        }
        // The refresh runs without a spinner, and keepCards leaves the initial cards visible while
        // loading.
        viewModel.dispatch(AbsPageViewModel.Action.Load(CMPLoadType.FORCE_REFRESH).apply {
            showLoading = false
            keepCards = true
        })
    }
}
