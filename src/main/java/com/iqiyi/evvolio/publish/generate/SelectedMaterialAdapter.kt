/*
 * RecyclerView adapter for the user's selected publishing materials, each wrapped in a
 * SelectedItem that carries a per-type index, a tag key and a cached label. addItem takes the
 * index from the running image and video counters and the key from buildTagKey, then refreshes the
 * list and calls onDataChangedListener. onBindViewHolder builds the label through buildDisplayText
 * and writes it back into displayText, so later binds and getUnmarkedItems reuse it. markUploaded
 * sets removed on the matching item, which switches its row to the error view and drops the item
 * from getUnmarkedItems.
 */
package com.iqiyi.evvolio.publish.generate

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.graphics.ColorUtils2
import text.ViewUtils2
import app.display.DensityUtils

import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.http.entity.response.MaterialListResponseEntity
import com.iqiyi.evvolio.publish.http.entity.response.MyWorkResponseEntity

import org.velreren.basecore.widget.QiyiDraweeView

/**
 * 已选素材列表 Adapter。
 */
class SelectedMaterialAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** 单条已选素材 */
    class SelectedItem(
        val item: ISelectMaterialItem,    // 用户选中的素材实体
        val index: Int,                   // 该素材在同类型中的序号（图片1/图片2…）
        val uploadKey: String?,           // 上传任务 key，markUploaded 按它匹配
        var displayText: String,          // 缓存的展示文本
        val tagKey: String,               // 素材唯一标签（见 buildTagKey）
        val selectable: Boolean
    ) {
        /** 第二个匹配 key：markUploaded 中与 uploadKey 任一相等即匹配 */
        var alternateKey: String? = null
        var progress: Int = 0
        var retryCount: Int = 0
        /** 为 true 时条目显示错误视图，并从 getUnmarkedItems 中排除 */
        var removed = false
    }

    /** 条目点击回调 */
    var onItemClick: ((SelectedItem) -> Unit)? = null

    /** 添加素材后回调 */
    var onDataChangedListener: (() -> Unit)? = null

    var onEmptyStateListener: (() -> Unit)? = null

    /** 删除条目后回调，参数为被删除的条目 */
    var onItemRemoved: ((SelectedItem) -> Unit)? = null

    @JvmField
    val items = ArrayList<SelectedItem>()

    /** 已选图片数量，用于生成 @图片1/@图片2 标签的序号递增 */
    var imageCount = 0

    /** 已选视频数量，用于视频的序号递增 */
    var videoCount = 0

    /**
     * 添加一条已选素材，刷新列表并回调 onDataChangedListener。
     */
    fun addItem(item: ISelectMaterialItem, uploadKey: String? = null, displayText: String? = null, selectable: Boolean = false) {
        // 素材唯一标识
        val tagKey = buildTagKey(item)
        // 类型序号：MediaEntity 中视频计 videoCount，其余计 imageCount；非 MediaEntity 为 0
        val iw = when (item) {
            is MediaEntity -> if (item.isVideo) ++videoCount else ++imageCount
            else -> 0
        }
        // Adding two images and then a video gives indexes 1, 2 and 1. A null displayText is
        // stored as empty, so the label is derived on the first bind.
        items.add(SelectedItem(item, iw, uploadKey, displayText ?: "", tagKey, selectable))
        notifyDataSetChanged()
        onDataChangedListener?.invoke()
    }

    /** 生成 @标签文本：MediaEntity 用 @图片N/@视频，其他素材用 @title */
    private fun buildDisplayText(item: SelectedItem): String {
        // A non-blank cached text takes priority, so once a row has been bound its label stays
        // fixed.
        if (item.displayText.isNotBlank()) return item.displayText

        // For an image with index 2 this returns "@图片2". Every video returns "@视频" whatever its
        // index.
        val iw = item.index
        return when (val e = item.item) {
            is MediaEntity -> if (e.isVideo) "@视频" else "@图片$iw"
            is MyWorkResponseEntity.Item -> "@${e.itemData?.shortVideo?.title}"
            is MaterialListResponseEntity.Material -> "@${e.title}"
            else -> ""
        }
    }

    /** 获取已选素材 tag key */
    fun buildTagKey(item: ISelectMaterialItem): String = when (item) {
        is MediaEntity -> {
            // The id is the first non-null value among the absolute path, the tvId and the URI
            // string, tried in that order.
            val id = item.absolutePath ?: item.tvId ?: item.uri?.toString() ?: ""
            if (item.isVideo) "media_video:$id" else "media_image:$id"
        }
        is MyWorkResponseEntity.Item -> {
            val id = item.itemData?.shortVideo?.tvId ?: ""
            "my_work:$id"
        }
        is MaterialListResponseEntity.Material -> {
            val id = item.qipuId ?: ""
            "material:$id"
        }
        is ReEditMaterialItem -> {
            "reedit_video:${item.alias}:${item.fileId}"
        }
        else -> "unknown"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated with attachToRoot set to false because RecyclerView attaches the
        // row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_nd_publish_selected_material, parent, false)
        return SelectedMaterialViewHolder(view)
    }

    class SelectedMaterialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: QiyiDraweeView = itemView.findViewById(R.id.image)
        val label: TextView = itemView.findViewById(R.id.text)
        val deleteButton: ImageView = itemView.findViewById(R.id.del_btn)
        val errorView: View = itemView.findViewById(R.id.error_view)
        val strokeView: View = itemView.findViewById(R.id.stroke)
        private val errorIcon: ImageView = itemView.findViewById(R.id.error_icon)
        private val errorText: TextView = itemView.findViewById(R.id.error_text)

        init {
            val ctx = itemView.context
            // 错误视图圆角 4dp
            ViewUtils2.clipToRoundedCorners(4f, errorView)
            strokeView.background = GradientDrawable().apply {
                cornerRadius = DensityUtils.dpToPxFloat(ctx, 4f)
                setStroke(DensityUtils.dpToPxWithContext(ctx, 0.5f),
                    ColorUtils2.parseColorOrDefault(0, "#1AFFFFFF"))
            }
            // 标签底部渐变遮罩
            label.background = GradientDrawable().apply {
                cornerRadius = DensityUtils.dpToPxFloat(ctx, 4f)
                orientation = GradientDrawable.Orientation.BOTTOM_TOP
                // BOTTOM_TOP with these two colors puts semi-transparent black at the bottom and
                // fades to transparent at the top, so the label stays readable over the thumbnail.
                setColors(intArrayOf(
                    ColorUtils2.parseColorOrDefault(0, "#80000000"),
                    0))
            }
            label.setShadowLayer(DensityUtils.dpToPxFloat(ctx, 2f), 0f, 0f, ColorUtils2.parseColorOrDefault(0, "#33000000"))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as SelectedMaterialViewHolder
        val item = items[position]
        ViewUtils2.setImageFromPath(vh.thumbnail, item.item.coverPath)
        vh.label.text = buildDisplayText(item)
        // The computed label is stored back so that later binds and getUnmarkedItems return the
        // same text.
        item.displayText = vh.label.text.toString()
        // A removed row hides the thumbnail and the label and shows the error view. The delete
        // button and the row click still work.
        val removed = item.removed
        vh.errorView.visibility = if (removed) View.VISIBLE else View.GONE
        vh.thumbnail.visibility = if (removed) View.GONE else View.VISIBLE
        vh.label.visibility = if (removed) View.GONE else View.VISIBLE
        vh.deleteButton.setOnClickListener(SpeakerItemRemoveListener(vh, this))
        // The lambda captures this bind's SelectedItem rather than the position, so the callback
        // gets the item the row showed when it was bound.
        vh.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    override fun getItemCount(): Int = items.size

    /** 已选素材条目间距：除首条外，每条左侧留 8dp */
    fun getItemDecoration(): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Position 0 gets no offset, and neither does NO_POSITION (-1). With three items, only
            // the second and third rows move right by 8dp.
            if (parent.getChildAdapterPosition(view) > 0) outRect.left = DensityUtils.dpToPxWithContext(view.context, 8f)
        }
    }

    /** 取所有已选素材本体 */
    fun getItems(): List<ISelectMaterialItem> = items.map { it.item }

    /** 取未标记 removed 的条目，并刷新其缓存的展示文本 */
    fun getUnmarkedItems(): List<SelectedItem> = items.filterNot { it.removed }.map {
        // also changes and returns the same SelectedItem objects, so callers get references that
        // the adapter shares.
        it.also { a -> a.displayText = buildDisplayText(a) }
    }

    /**
     * 按 uploadKey 或 alternateKey 匹配第一条条目，标记 removed 并刷新该条目。
     */
    fun markUploaded(uploadKey: String) {
        // Only the first match is marked, so a later item with the same key stays unmarked. A null
        // alternateKey never equals the non-null argument.
        val i = items.indexOfFirst { it.uploadKey == uploadKey || uploadKey == it.alternateKey }
        if (i >= 0) {
            items[i].removed = true
            // Only this row is rebound, which is enough to switch it to the error view.
            notifyItemChanged(i)
        }
    }
}
