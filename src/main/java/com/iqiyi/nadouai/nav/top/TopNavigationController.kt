/*
 * Keeps a NavigationTopNavController and a PagerState pointing at the same index in both
 * directions, and builds a controller that survives recomposition. A page settled by swiping is
 * pushed into the controller with selectTab. A selection made in the controller jumps the pager
 * with scrollToPage. Each direction first checks whether the two already match, so a change echoed
 * back from the other side stops after one round. When enabled is false, both effects only log
 * mismatches and change nothing.
 */
package com.iqiyi.nadouai.nav.top

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import debug.DebugLog

@Composable
fun SyncNavigationWithPager(
    controller: NavigationTopNavController,
    pagerState: PagerState,
    enabled: Boolean = true
) {
    // Collected as state, so any change to the controller's index recomposes the caller and
    // restarts the second effect below.
    val selectedIndex by controller.selectedIndexState.collectAsState()

    // 同步 Pager -> NavigationController
    // 当 Pager 滚动结束时（settledPage变化），通知 NavigationTopNavController 更新 tab
    LaunchedEffect(pagerState.settledPage, enabled) {
        // selectedIndex is not a key here; the effect reads whatever value the last recomposition
        // captured when settledPage or enabled changes.
        if (enabled && selectedIndex != pagerState.settledPage) {
            DebugLog.debug(
                "NavTopNavController",
                "SyncNavigationWithPager: Pager -> Controller, settledPage=${pagerState.settledPage}"
            )
            controller.selectTab(pagerState.settledPage)
        } else if (!enabled && selectedIndex != pagerState.settledPage) {
            // 同步未启用但检测到变化，记录日志
            DebugLog.debug(
                "NavTopNavController",
                "SyncNavigationWithPager: DISABLED, ignoring pager change to ${pagerState.settledPage}"
            )
        }
    }

    // 同步 NavigationController -> Pager
    LaunchedEffect(selectedIndex, enabled) {
        // After the controller selects index 3, the pager scrolls to 3 and settles there. The
        // first effect then sees 3 == 3 and does not call selectTab again.
        if (enabled && pagerState.currentPage != selectedIndex) {
            DebugLog.debug(
                "NavTopNavController",
                "SyncNavigationWithPager: Controller -> Pager, selectedIndex=$selectedIndex"
            )
            // scrollToPage jumps to the page without animating.
            pagerState.scrollToPage(selectedIndex)
        } else if (!enabled && pagerState.currentPage != selectedIndex) {
            // 同步未启用但检测到变化，记录日志
            DebugLog.debug(
                "NavTopNavController",
                "SyncNavigationWithPager: DISABLED, ignoring controller change to $selectedIndex"
            )
        }
    }
}

@Composable
fun rememberNavigationTopNavController(
    initialSelectedIndex: Int,
    tabStyles: List<TabStyle>,
    onTabSelected: ((Int, TabStyle) -> Unit)? = null
): NavigationTopNavController {
    val scope = rememberCoroutineScope()
    // A new controller is built only when tabStyles or initialSelectedIndex changes, and that
    // drops the old selection. A new onTabSelected lambda on its own is not picked up.
    return remember(tabStyles, initialSelectedIndex) {
        DebugLog.debug(
            "NavTopNavController",
            "rememberNavigationTopNavController:initialSelectedIndex:$initialSelectedIndex"
        )
        NavigationTopNavController(
            initialSelectedIndex,
            tabStyles,
            onTabSelected,
            scope
        )
    }
}
