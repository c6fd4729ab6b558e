/*
 * Debounces the view model's ping-back triggers by 300 ms. Each signal that survives goes to a
 * PingBackCollector, which reports the cards now visible.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import kotlinx.coroutines.flow.debounce
import app.card.CardEventHolder

/**
 * PingBack收集
 */
suspend fun collectPingBacks(
    viewModel: AbsPageViewModel<*, *>,
    listState: LazyStaggeredGridState,
    pingBackCollector: CardEventHolder
) {
    val pingBackSignal = viewModel.pingBackTriggersFlow
        .debounce(300)
    pingBackSignal.collect(PingBackCollector(viewModel, listState, pingBackCollector))
}
