package com.iqiyi.evvolio.publish.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Gaps for a staggered grid (waterfall) of spanCount columns: horizontalSpacing px between two
 * columns, verticalSpacing px between two rows of one column. The outer border gets none.
 */
class WaterfallDecoration(
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // A staggered item sits in the column its layout params name, not in position % spanCount.
        val params = view.layoutParams
        val column = if (params is StaggeredGridLayoutManager.LayoutParams) {
            if (params.isFullSpan) 0 else params.spanIndex
        } else {
            position % spanCount
        }
        outRect.left = column * horizontalSpacing / spanCount
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
        if (position >= spanCount) {
            outRect.top = verticalSpacing
        }
    }
}
