/*
 * Backs a RecyclerView grid of up to nine announcement pictures, plus a final entry whose url is
 * I_AM_ADD_BTN that renders as the add button. updatePictures rebuilds the list and notifies the
 * view. getItemViewType maps that entry to type 1 and real pictures to type 0. onBindViewHolder
 * then shows either the image with delete and preview handlers, or the add button, in one shared
 * layout. getUploadedPictures returns the list without the add entry, and colours follow themeMode
 * or else the app's night mode.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.display.DensityUtils
import app.display.ScreenUtils2
import app.theme4.ThemedResources
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.velreren.baselib.utils.StringUtils
import lottie.gradient.LottieColorHelper
import org.velreren.basecore.widget.LottieIcon
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import java.io.File

@SuppressLint("NotifyDataSetChanged")
class EditAnnouncementPicAdapter(
    val context: Context,
    private val themeMode: String?,
    @JvmField val onAddClick: () -> Unit,
    val onDelClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the real pictures plus, when there are fewer than nine, the add-button entry at the
     * end; use getUploadedPictures to get only real pictures.
     */
    val pictures = ArrayList<GroupInfoEntity.Announcement.Picture>()

    /**
     * Cell side in pixels is the screen width minus 56dp, split three ways; for example, 1080px at
     * density 3 gives (1080 - 168) / 3 = 304.
     */
    private val picSize: Float = (ScreenUtils2.getScreenWidth(context) - DensityUtils.dpToPxWithContext(context, 56F)) / 3F

    /**
     * Null input leaves both the list and the view untouched, and new pictures are appended after
     * the existing ones rather than replacing them.
     */
    fun updatePictures(picList: List<GroupInfoEntity.Announcement.Picture>?) {
        if (picList == null) return

        // 移除旧的加号按钮
        pictures.removeAll { pic -> pic.url == "I_AM_ADD_BTN" }

        // 添加新图片
        pictures.addAll(picList)

        // 9宫格,需要处理加号按钮
        if (pictures.size < 9) { // 小于9宫格, 需要加上加号按钮
            pictures.add(GroupInfoEntity.Announcement.Picture("I_AM_ADD_BTN"))
        } else { // 否则只保留前9张图片
            // Example: 7 existing plus 3 new gives 10, so the tenth is dropped and no add button
            // appears; 7 plus 1 gives 8, and then the add entry is appended.
            val n = pictures.subList(0, 9).toList()
            pictures.clear()
            pictures.addAll(n)
        }
        notifyDataSetChanged()
    }

    /**
     * Returns a fresh list, so callers can change it without touching the adapter's own list.
     */
    fun getUploadedPictures(): ArrayList<GroupInfoEntity.Announcement.Picture> {
        return ArrayList<GroupInfoEntity.Announcement.Picture>().apply {
            pictures.forEach {
                if (it.url != "I_AM_ADD_BTN") { // 过滤掉加号按钮
                    add(it)
                }
            }
        }
    }

    override fun getItemCount(): Int = pictures.size

    override fun getItemViewType(position: Int): Int {
        // A position out of range yields a null url, which is not equal to the marker and so falls
        // to type 0.
        return when (pictures.getOrNull(position)?.url == "I_AM_ADD_BTN") {
            false -> 0 // 普通图片
            true -> 1 // 加号按钮
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds PicViewHolder.
        val x = holder as PicViewHolder
        val type = this.getItemViewType(position)

        val mode = themeMode
        val c = context

        val intSize = picSize.toInt()
        when (type) {
            0 -> {
                // Both branches force the cell to a picSize square, since one layout serves both
                // types.
                x.itemView.layoutParams.apply {
                    width = intSize
                    height = intSize
                }.let { lp -> x.itemView.layoutParams = lp }
                x.addButton.setVisibility(View.GONE)

                // 显示图片
                x.image.setVisibility(View.VISIBLE)
                x.deleteButton.setVisibility(View.VISIBLE)

                x.itemView.setTag(R.id.tag_image_preview, true)
                x.image.apply {
                    setClipToOutline(true)
                    setOutlineProvider(object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            outline.setRoundRect(0, 0, view.width, view.height, DensityUtils.dpToPxFloat(context, 6F))
                        }
                    }) // 圆角
                }
                // The url is read by absoluteAdapterPosition rather than the bound position, and
                // falls back to an empty string when no entry exists.
                val url = pictures.getOrNull(holder.absoluteAdapterPosition)?.url ?: "" // 读取图片地址
                // A path that exists locally loads as a file URI; anything else gets a size hint
                // query, e.g. type=photo_304_304 for a 304px cell.
                if (File(url).exists()) { // 文件是本地读取
                    x.image.setImageURI("file:///$url")
                } else { // 文件从网络加载
                    val newUrl = StringUtils.appendQueryParams(url, hashMapOf("type" to "photo_${intSize}_${intSize}"))
                    x.image.setImageURI(newUrl)
                }

                // 删除按钮
                x.deleteButton.setImageURI("https://img.example/icons/delete.png")
                // Both listeners receive this adapter and the holder, not the bound position.
                x.deleteButton.setOnClickListener(DeletePictureClickListener(this, x))

                // 点击预览
                x.itemView.setOnClickListener(PreviewPicturesClickListener(this, x))

                // 图片边框
                x.imageBorder.setBackground(
                    GradientDrawable().apply {
                        setStroke(
                            // 0.5dp白色边框
                            DensityUtils.dpToPxWithContext(c, 0.5F), -0x1
                        )
                        setCornerRadius(DensityUtils.dpToPxFloat(c, 6f))
                        // An explicit light or dark themeMode wins; any other value, null
                        // included, follows the app's night mode.
                        val isDark = when (mode) {
                            "light" -> false

                            "dark" -> true

                            else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())
                        }
                        // Dark mode dims the border to alpha 25 (0.1 × 255); otherwise it is fully
                        // opaque at 255.
                        setAlpha(((if (isDark) 0.1F else 1F) * 255).toInt())
                    }
                )
            }

            // Add-button cell: hides the image and the delete button and routes the click to
            // onAddClick.
            1 -> {
                // 修改布局参数
                x.itemView.layoutParams.apply {
                    width = intSize
                    height = intSize
                }.let { lp -> x.itemView.layoutParams = lp }
                x.addButton.setVisibility(View.VISIBLE)

                // 隐藏图片
                x.image.setVisibility(View.GONE)
                x.deleteButton.setVisibility(View.GONE)

                // 加号按钮
                x.addButton.setOnClickListener {
                    onAddClick.invoke()
                }
                x.addButton.setBackground(
                    GradientDrawable().apply {
                        setCornerRadius(DensityUtils.dpToPxFloat(c, 6f))
                        setColor(
                            ColorStateList.valueOf(
                                ThemedResources.getThemedColor(
                                    R.color.we_chat_edit_announcement_add_btn_bg, c, mode
                                )
                            )
                        )
                    }
                )
                // Icon and text use the same themed gray, so they match in either theme.
                val colorId = org.velreren.context.R.color.base_icon_gray1_CLR
                val tktColor = ThemedResources.getThemedColor(colorId, c, mode)
                x.addIcon?.let { LottieColorHelper.setSolidColor(it, tktColor) } // 加号图标，改变颜色
                x.addText.setTextColor(ThemedResources.getThemedColor(colorId, c, mode)) // 加号文字，改变颜色
            }
        }
    }

    /**
     * The view type is ignored because both types share one layout, and onBindViewHolder toggles
     * visibility instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, _ignore: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.we_chat_item_edit_announcement_pic, parent, false
        )

        return PicViewHolder(v)
    }

    /**
     * Holds the views for both cell types; each bind shows one group and hides the other.
     */
    class PicViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val image: QiyiDraweeView = v.findViewById(R.id.img)
        val imageBorder: View = v.findViewById(R.id.img_border)

        val deleteButton: QiyiDraweeView = v.findViewById(R.id.del)

        val addButton: View = v.findViewById(R.id.add)
        val addIcon: LottieIcon = v.findViewById(R.id.add_icon)
        val addText: TextView = v.findViewById(R.id.add_text)
    }
}
