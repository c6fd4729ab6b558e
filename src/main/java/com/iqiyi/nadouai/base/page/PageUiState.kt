/*
 * Sealed page states: four singletons and an EmptyState carrying its EmptyViewType, so a when over
 * them can be exhaustive.
 */
package com.iqiyi.nadouai.base.page

import com.velreren.video.qyui.widget.EmptyViewType

// 定义页面状态
sealed class PageUiState {
    object LoadingState : PageUiState()
    object RefreshingState : PageUiState()
    object ErrorState : PageUiState()
    object Success : PageUiState()
    class EmptyState(val type: EmptyViewType) : PageUiState()
}
