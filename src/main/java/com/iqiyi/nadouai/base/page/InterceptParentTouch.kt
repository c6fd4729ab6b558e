/*
 * Decides on each pointer event whether the Android parent of a Compose staggered grid may
 * intercept the touch. A press stores its y in the shared DragState. While the pointer stays
 * pressed, the code combines whether the list can scroll up or down with the vertical travel since
 * that press. The result goes to requestDisallowInterceptTouchEvent on parentView's parent, so the
 * list keeps gestures it can scroll and leaves the rest to the parent.
 */
package com.iqiyi.nadouai.base.page

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.math.abs

internal suspend fun AwaitPointerEventScope.interceptParentTouch(
    sharedState: DragState,
    listState: LazyStaggeredGridState,
    parentView: View
) {
    while (true) {
        // The Initial pass delivers each event before descendants handle it, so the parent is told
        // its role before the list reacts to the drag.
        val event = awaitPointerEvent(PointerEventPass.Initial)
        // Events without changes are skipped; otherwise the first change is the one tracked for
        // position and pressed state.
        val eventChange = event.changes.firstOrNull() ?: continue

        // 单点主动下按，记录下位置
        val down = event.changes.firstOrNull { it.pressed && !it.previousPressed }

        if (down != null) {
            // This y is the fixed start that every later move's delta is measured from, until the
            // next press replaces it.
            sharedState.offset = eventChange.position.y

            // 初次按下时记录滚动状态
            val layoutInfo = listState.layoutInfo
            val firstVisibleItemIndex = listState.firstVisibleItemIndex
            val firstVisibleItemScrollOffset = listState.firstVisibleItemScrollOffset
            val visibleItemsInfo = layoutInfo.visibleItemsInfo
            val firstVisibleItem = visibleItemsInfo.firstOrNull()
            val lastVisibleItem = visibleItemsInfo.lastOrNull()
            val totalItemsCount = layoutInfo.totalItemsCount

            // 当前没有数据
            if (totalItemsCount == 0) {
                // With no items nothing can scroll, so the parent may intercept; continue also
                // skips the move branch for this event.
                try {
                    (parentView.parent as? android.view.ViewGroup)?.requestDisallowInterceptTouchEvent(false)
                } catch (_: Exception) {
                    // ignore
                }
                continue
            }

            // viewportEndOffset serves as the bottom edge that the last item's end is compared
            // against.
            val viewportHeight = layoutInfo.viewportEndOffset

            // 检查是否可以向上滚动（内容被隐藏在顶部）
            val canScrollUp = firstVisibleItem != null && totalItemsCount > 0 &&
                (firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0)

            // 检查是否可以向下滚动（内容被隐藏在底部）
            val canScrollDown = lastVisibleItem != null && totalItemsCount > 0 &&
                (lastVisibleItem.index < totalItemsCount - 1 ||
                    (lastVisibleItem.offset.y + lastVisibleItem.size.height) > viewportHeight)

            // On the press itself the move branch below also runs, since the change is pressed,
            // and its small-delta rule sends a second value that replaces this one.
            val needJudgeIntercept = canScrollUp && canScrollDown

            // 通知父 ViewGroup 是否拦截
            try {
                (parentView.parent as? android.view.ViewGroup)?.requestDisallowInterceptTouchEvent(needJudgeIntercept)
            } catch (_: Exception) {
                // ignore
            }
        }

        // 按住移动时判断滚动方向
        if (eventChange.pressed) {
            val layoutInfo = listState.layoutInfo
            val firstVisibleItemIndex = listState.firstVisibleItemIndex
            val firstVisibleItemScrollOffset = listState.firstVisibleItemScrollOffset
            val visibleItemsInfo = layoutInfo.visibleItemsInfo
            val firstVisibleItem = visibleItemsInfo.firstOrNull()
            val lastVisibleItem = visibleItemsInfo.lastOrNull()
            val totalItemsCount = layoutInfo.totalItemsCount

            // 当前没有数据
            if (totalItemsCount == 0) {
                try {
                    (parentView.parent as? android.view.ViewGroup)?.requestDisallowInterceptTouchEvent(false)
                } catch (_: Exception) {
                    // ignore
                }
                continue
            }

            val viewportHeight = layoutInfo.viewportEndOffset

            // 检查是否可以向上滚动（内容被隐藏在顶部）
            val canScrollUp = firstVisibleItem != null && totalItemsCount > 0 &&
                (firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0)

            // 检查是否可以向下滚动（内容被隐藏在底部）
            val canScrollDown = lastVisibleItem != null && totalItemsCount > 0 &&
                (lastVisibleItem.index < totalItemsCount - 1 ||
                    (lastVisibleItem.offset.y + lastVisibleItem.size.height) > viewportHeight)

            var needJudgeIntercept = false
            // A positive delta means the finger has moved down since the press.
            var delta = eventChange.position.y - sharedState.offset

            // Example: press at y=500 and now at 506, so delta 6 counts as no movement, and the
            // parent is blocked if the list can scroll either way.
            if (abs(delta) < 10) {
                needJudgeIntercept = canScrollUp || canScrollDown // 有一个可滚动整个父布局就不能滚动
            } else {
                // Example: at the top canScrollUp is false, so a downward drag of 40 leaves the
                // parent free to intercept; a delta of exactly 10 or -10 passes neither direction
                // rule.
                if ((canScrollUp && canScrollDown) ||
                    // 两个都滚动
                    (delta > 10 && canScrollUp) ||
                    // 向下滚动 && 顶部可滚动
                    (delta < -10 && canScrollDown) // 向上滚动 && 底部可滚动
                ) {
                    needJudgeIntercept = true
                }
            }

            // 通知父 ViewGroup 是否拦截
            try {
                (parentView.parent as? android.view.ViewGroup)?.requestDisallowInterceptTouchEvent(needJudgeIntercept)
            } catch (_: Exception) {
                // ignore
            }
        }
    }
}
