/*
 * While the effect is active, puts a PageActionHandler built from the page's scope, view model,
 * refresh state and grid state into the slot, and empties the slot on dispose; a null holder makes
 * both steps do nothing.
 */
package com.iqiyi.nadouai.base.page

import androidx.compose.runtime.DisposableEffectResult

fun androidx.compose.runtime.DisposableEffectScope.PageDisposableEffect(
    holder: PageSlot?,
    scope: kotlinx.coroutines.CoroutineScope,
    viewModel: AbsPageViewModel<*, *>,
    refreshLayout: com.velreren.video.qyui.widget.swiperefresh.QYSwipeRefreshState,
    gridState: androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
): DisposableEffectResult {
    holder?.occupant = PageActionHandler(scope, viewModel, refreshLayout, gridState)
    return onDispose { holder?.occupant = null }
}
