/*
 * Reacts to each bottom navigation change. Any non-null page other than recommend hides the swipe
 * content, clears the manager's end state and empties the edge view. Null or recommend values
 * change nothing.
 */
package com.iqiyi.nadouai.home

import android.view.View
import com.iqiyi.nadouai.nav.bottom.BottomNavConfig
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import debug.DebugLog
import kotlinx.coroutines.flow.FlowCollector

class PageChangeCollector(
    private val swipeManager: SwipeManager
) : FlowCollector<BottomNavConfig?> {
    override suspend fun emit(value: BottomNavConfig?) {
        if (value != null) {
            if (value.type != BottomNavPageType.RECOMMEND.key) {
                // 立即取消所有手势
                DebugLog.debug("SwipeManager", "forceCloseAndClear")
                swipeManager.isShown = false
                swipeManager.parentView.contentContainer?.visibility = View.INVISIBLE
                swipeManager.endState = null
                swipeManager.edgeView?.clearContent()
            }
        }
    }
}
