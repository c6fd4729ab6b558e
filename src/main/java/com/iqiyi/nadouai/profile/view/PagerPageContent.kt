package com.iqiyi.nadouai.profile.view

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import com.iqiyi.nadouai.home.bean.TabItem
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import com.velreren.video.qyui.LazyPageLoader

/**
 * One page of the profile pager: the tab's list, composed only near the current page.
 */
@Composable
internal fun PagerPageContent(
    pagerState: PagerState,
    tabs: List<TabItem>,
    isSelfPage: Boolean,
    selectedIndex: Int,
    uid: String,
    seed: Long,
    viewModel: ProfileViewModel?,
    page: Int
) {
    // currentPage is snapshot state, so this recomposes whenever the pager's current page changes.
    val currentPage = pagerState.currentPage
    LazyPageLoader(
        currentPage = currentPage,
        targetPage = page,
        preloadDistance = 1
    ) {
        // An index past the end of tabs shows nothing instead of throwing.
        val tab = tabs.getOrNull(page) ?: return@LazyPageLoader
        // Keyed by tab type, so a tab's content keeps its state if the list is reordered.
        key(tab.tabType.toString()) {
            // Focused needs both the stored selection and the pager's current page to match.
            MineTabContent(
                shouldDestroy = isSelfPage,
                isFocused = selectedIndex == page && currentPage == page,
                isSelect = currentPage == page,
                item = tab,
                uid = uid,
                tabType = tab.tabType,
                position = tab.productionNum,
                refreshSignal = seed,
                profileViewModel = viewModel,
            )
        }
    }
}
