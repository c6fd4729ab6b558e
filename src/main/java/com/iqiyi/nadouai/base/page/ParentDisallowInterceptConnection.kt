package com.iqiyi.nadouai.base.page

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.math.abs

/**
 * Keeps the host View's parent from intercepting touches while the grid can still scroll in the
 * drag direction, and gives interception back otherwise.
 */
class ParentDisallowInterceptConnection(
    @JvmField val view: View,
    @JvmField val gridState: LazyStaggeredGridState
) : NestedScrollConnection {

    /**
     * A parent that is not a ViewGroup is ignored, and any exception is swallowed.
     */
    fun disableParentIntercept(z: Boolean) {
        try {
            (view.parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(z)
        } catch (e: Exception) {
            // swallowed: the intercept flag is only a hint to the parent
        }
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val layoutInfo = gridState.layoutInfo
        val firstVisibleItemIndex = gridState.firstVisibleItemIndex
        val firstVisibleItemScrollOffset = gridState.firstVisibleItemScrollOffset
        val visibleItemsInfo = layoutInfo.visibleItemsInfo
        val lastOrNull = visibleItemsInfo.lastOrNull()
        val firstOrNull = visibleItemsInfo.firstOrNull()
        val totalItemsCount = layoutInfo.totalItemsCount
        val viewportEndOffset = layoutInfo.viewportEndOffset
        // Whether the grid can still scroll backward / forward.
        val (canScrollBackward, canScrollForward, total) = Triple(
            firstOrNull != null && totalItemsCount > 0 &&
                (firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0),
            // Forward scrolling is impossible only when the last visible item is the final item and
            // its bottom edge (y offset plus the height) fits inside viewportEndOffset.
            !(lastOrNull == null || totalItemsCount <= 0 ||
                (lastOrNull.index >= totalItemsCount - 1 &&
                    lastOrNull.offset.y + lastOrNull.size.height <= viewportEndOffset)),
            totalItemsCount
        )
        // With no items the parent always keeps interception.
        if (total == 0) {
            disableParentIntercept(false)
            return Offset.Zero
        }
        // A negative vertical delta needs forward room, a positive one needs backward room, and
        // zero keeps the touch while either direction is open.
        val dy = available.y
        val disallow = when {
            dy < 0f -> canScrollForward
            dy > 0f -> canScrollBackward
            else -> canScrollBackward || canScrollForward
        }
        disableParentIntercept(disallow)
        // Nothing is consumed; only the parent's intercept flag changes.
        return Offset.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // More than half a pixel of vertical scroll left unconsumed means the grid reached an
        // edge, so the parent may take the gesture again.
        if (abs(available.y) > 0.5f) {
            disableParentIntercept(false)
        }
        return Offset.Zero
    }
}
