package com.iqiyi.nadouai.profile.view

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import com.velreren.video.qyui.LazyPageLoader

@Composable
private fun PagerScope.PagerPageContent(
    page: Int,
    pagerState: PagerState,
    tabs: List<ProfileTabType>,
    isActive: Boolean,
    pageIndex: Int,
    tabKey: String,
    seed: Long,
    viewModel: ProfileViewModel
) {
    // currentPage is snapshot state, so this recomposes whenever the pager's current page changes.
    val currentPage = pagerState.currentPage
    LazyPageLoader(
        currentPage = currentPage,
        page = page,
        preloadDistance = 1
    ) {
        // The tab is chosen by pageIndex, not page, and pageIndex must be a valid index into tabs.
        ProfilePagerPage(
            tab = tabs[pageIndex],
            isActive = isActive,
            tabKey = tabKey,
            seed = seed,
            viewModel = viewModel
        )
    }
}
