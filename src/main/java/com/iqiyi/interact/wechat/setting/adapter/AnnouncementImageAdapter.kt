/*
 * Shows announcement pictures as square image cells whose side is spacing pixels. It requests
 * images sized to match and wires each cell to click and long-click listeners.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.velreren.baselib.utils.StringUtils
import org.velreren.basecore.widget.QiyiDraweeView

class AnnouncementImageAdapter(
  val pictures: List<GroupInfoEntity.Announcement.Picture>,
  val spacing: Int,
  val pingbackParams: Map<String, String?>,
  val onLongClick: ((View)->Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  override fun getItemCount(): Int = pictures.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewHolder = holder as AnnouncementImageViewHolder
    // spacing also sets the requested image size: spacing 200 adds type=photo_200_200 to the
    // picture url.
    val url = StringUtils.appendQueryParams(pictures[position].url,hashMapOf("type" to "photo_${spacing}_${spacing}"))
    viewHolder.imageView.apply {
      setImageURI(url)
      // New listeners are attached on every bind, so a recycled cell always carries the handlers
      // for its current position.
      setOnLongClickListener(ImageLongClickListener (this@AnnouncementImageAdapter))
      setOnClickListener(NoticePictureClickListener(this@AnnouncementImageAdapter,viewHolder, position))
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = QiyiDraweeView(parent.context).apply {
      setTag(R.id.tag_image_preview,true) // tag图片可以预览
      id = R.id.we_chat_view_announcement_img
      // Both dimensions are spacing, which makes each cell square and matches the size requested
      // in the url.
      layoutParams = ViewGroup.LayoutParams(spacing,spacing)
      hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
      clipToOutline = true
      outlineProvider = ImageOutlineProvider(this)
    }
    return AnnouncementImageViewHolder(view)
  }

  inner class AnnouncementImageViewHolder(val imageView: QiyiDraweeView) : RecyclerView.ViewHolder(imageView)

}
