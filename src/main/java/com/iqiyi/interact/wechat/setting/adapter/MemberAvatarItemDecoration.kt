/*
 * Adds spacing below the first row of a member avatar grid. Items in the first spanCount positions
 * get a 12dp bottom offset, and all later rows get none.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.display.DensityUtils
import app.display.ScreenUtils2

class MemberAvatarItemDecoration(
  private val adapter: GroupMemberAdapter,
  private val spanCount : Int
  ) : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val itemPosition = parent.getChildLayoutPosition(view)
    val layoutWidth = ScreenUtils2.getScreenWidth(adapter.context)
    val itemWidth = DensityUtils.dpToPxFloat(adapter.context,62f)
    val spacingLR = DensityUtils.dpToPxFloat(adapter.context,60f)

    // With spanCount 5, positions 0 to 4 form the first row and position 5 starts the second.
    val isFirstRow = itemPosition < spanCount // 是否是第一行
    val column = itemPosition % spanCount

    val bottom = if (isFirstRow) DensityUtils.dpToPxWithContext(adapter.context,12f) else 0

    outRect.bottom = if(isFirstRow) bottom else 0
  }
}
