/*
 * While the home page is selected, moves the pager to the nav controller's selected tab and
 * records that index in lastSyncedControllerIndex. The insert-data effect waits on that value
 * before it calls a tab handler. When the home page is not selected, nothing changes.
 */
package com.iqiyi.nadouai.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import debug.DebugLog

/**
 * 主页同步 Tab 状态
 */
suspend fun mainHomePageTabSyncEffect(
    navController: com.iqiyi.nadouai.nav.top.NavigationTopNavController,
    pagerState: PagerState,
    isHomePageSelected: State<Boolean>,
    lastSyncedControllerIndex: MutableState<Int?>
) {
    if (isHomePageSelected.value) {
        val selectedIndex = navController.selectedIndexState.value
        val currentPage = pagerState.currentPage

        if (currentPage != selectedIndex) {
            DebugLog.debug("CMLifeView:MainHomePage", "恢复 pagerState: $currentPage -> $selectedIndex")
            // Jumps without animation, for example straight from page 0 to page 2.
            pagerState.scrollToPage(selectedIndex)
        }

        // 更新记录的控制器索引
        lastSyncedControllerIndex.value = selectedIndex
    }
}
