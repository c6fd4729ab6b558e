/*
 * Removes the tapped picture from the editable announcement list. When the list falls from nine
 * entries to eight, it restores the add-button placeholder, and it always calls onDelClick
 * afterwards.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.view.View
import com.iqiyi.interact.wechat.entity.GroupInfoEntity

internal class DeletePictureClickListener(
  private val adapter: EditAnnouncementPicAdapter,
  private val holder: EditAnnouncementPicAdapter.PicViewHolder) : View.OnClickListener {
  override fun onClick(v: View?) {
    Result.runCatching {
      adapter.pictures.removeAt(holder.absoluteAdapterPosition)
      // 当只少于9张的时候需要补上添加按钮
      if(9 == adapter.pictures.size + 1) {
        val lastOne = adapter.pictures.lastOrNull()
        if(lastOne?.url != "I_AM_ADD_BTN") {
          adapter.pictures.add(GroupInfoEntity.Announcement.Picture("I_AM_ADD_BTN"))
          adapter.notifyDataSetChanged()
        } else {
          adapter.notifyItemRemoved(holder.absoluteAdapterPosition)
        }
      } else {
        adapter.notifyItemRemoved(holder.absoluteAdapterPosition)
      }
    }.exceptionOrNull()?.apply {
      adapter.notifyDataSetChanged()
    }
    adapter.onDelClick()
  }
}
