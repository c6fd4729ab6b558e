/*
 * Renders the announcement pictures on the group settings screen as fixed 56dp square thumbnails,
 * and each one opens a preview when tapped. The pictures list is replaced as a whole rather than
 * edited in place. getDecoration supplies the 8dp gap between thumbnails in the row.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import com.velreren.baselib.utils.StringUtils
import app.display.DensityUtils
import org.velreren.basecore.widget.QiyiDraweeView

@SuppressLint("NotifyDataSetChanged")
class AnnouncementPictureAdapter(val activity: GroupSettingActivity, val onClick: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * 公告Item图片大小
   */
  val imageSize: Int = DensityUtils.dpToPxWithContext(activity,56f)

  /**
   * Assigning a new list does not refresh the view by itself; the rows change only after a notify
   * call on the adapter.
   */
  var pictures: List<GroupInfoEntity.Announcement.Picture> = ArrayList()
  override fun getItemCount(): Int = pictures.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewHolder = holder as PictureViewHolder
    val url = pictures[position].url
    // imageSize is 56dp converted to pixels once at construction. It serves as both the cell size
    // and the requested image size, so 168px gives type=photo_168_168.
    val process = hashMapOf("type" to "photo_${imageSize}_${imageSize}")
    val finalUrl = StringUtils.appendQueryParams(url,process)
    viewHolder.imageView.setImageURI(finalUrl)
    viewHolder.imageView.setOnClickListener(PicturePreviewClickListener(this,viewHolder,position))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = QiyiDraweeView(parent.context).apply {
      setTag(R.id.tag_image_preview,true) // tag图片可以预览
      layoutParams = ViewGroup.LayoutParams(imageSize,imageSize)
      hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
      clipToOutline = true
      outlineProvider = ImageOutlineProvider(this)
    }
    return PictureViewHolder(view)
  }

  /** Left gap between the announcement pictures of the row. */
  fun getDecoration(): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      // Only items after position 0 get an 8dp left offset, so the row starts flush. Each
      // getDecoration call returns a fresh decoration, so adding it twice would double the gap.
      if (parent.getChildAdapterPosition(view) > 0) outRect.left = DensityUtils.dpToPxWithContext(view.context, 8f)
    }
  }

  inner class PictureViewHolder(val imageView: QiyiDraweeView) : RecyclerView.ViewHolder(imageView)
}
