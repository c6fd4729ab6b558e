/*
 * RecyclerView adapter for the my-work video grid, with an optional selection outline. The host
 * fills the public items list and sets selectMode, selectedIds and maxSelectCount. bindItem then
 * draws each cell and dims it when isValidVideo or isSelectDisabled rejects it. isValidVideo
 * checks duration, resolution and file size against the GalleryConfig video limits and can toast
 * the reason. The load callbacks and both click listeners call it as well. Taps go to
 * MyWorkItemClickListener and PreviewClickListener, which receive the item and this adapter.
 */
package com.iqiyi.evvolio.publish.material.mywork

import app.effects.EndlessScrollAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.j2_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.http.entity.response.MyWorkResponseEntity
import com.velreren.baselib.utils.NumberUtils
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.ToastUtils
import text.TimeFormat
import text.ViewUtils2

@SuppressLint("NotifyDataSetChanged")
class MyWorkAdapter(
    val context: Context,
    val createType: Int,
    val galleryConfig: GalleryConfig,
    @JvmField val onWorkClick: j2_2,
) : EndlessScrollAdapter<RecyclerView.ViewHolder>() {

    /** 为 true 时按 selectedIds 显示选中描边 */
    var selectMode: Boolean = false

    /** 已选 tvId 列表，用于 bindItem 时判定描边 */
    var selectedIds: List<String> = ArrayList()

    /** 最多可选条数，由 Fragment 设置 */
    var maxSelectCount: Int = 0

    init {
        // Runs once per adapter instance, before any item is bound, so each new adapter sends this
        // pingback again.
        PingbackMaker.act("21", "change_style_my_works", "waterfall", "", null).send()
    }

    /**
     * The adapter owns this list, but LoadSuccessCallback clears and fills it directly;
     * getItemCount reads its size, so whoever changes it must notify afterwards.
     */
    val items = ArrayList<MyWorkResponseEntity.Item>()

    /**
     * The fields are non-null, so if the inflated layout lacks any of these ids, construction
     * fails.
     */
    class MyWorkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnailView: QiyiDraweeView = view.findViewById(R.id.image)
        val durationView: TextView = view.findViewById(R.id.duration)
        val previewButton: ImageView = view.findViewById(R.id.preview)
        val selectStroke: View = view.findViewById(R.id.select_stroke)
        val innerContent: View = view.findViewById(R.id.inner_content)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {

        return MyWorkViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_nd_publish_my_work, parent, false)
        )
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MyWorkViewHolder.
        holder as MyWorkViewHolder

        val item = items.getOrNull(position)
        if (item == null) return

        // show marks items that have already been reported, so the exposure pingback fires once
        // per item object and not on every rebind or scroll back.
        if (!item.show) {
            item.show = true

            PingbackMaker.act(
                "36",
                "change_style_my_works",
                "waterfall",
                position.toString(),
                mutableMapOf(
                    "r" to item.itemData?.shortVideo?.tvId
                )
            ).send()
        }

        val shortVideo = item.itemData?.shortVideo

        // duration is read as seconds and scaled to milliseconds for formatDuration, e.g. 15
        // becomes 15000.
        val duration = NumberUtils.parseLong(0, shortVideo?.duration.toString()) * 1000

        val tvId = shortVideo?.tvId

        // The outline shows only in select mode, for an item whose tvId is in selectedIds; a null
        // tvId is never selected.
        val isSelected =
            selectMode && tvId != null && selectedIds.contains(tvId)
        holder.selectStroke.isVisible = isSelected

        val media = holder.innerContent
        ViewUtils2.clipToRoundedCorners(4f, media)
        holder.durationView.text = TimeFormat.formatDuration(duration)
        ViewUtils2.setImageFromPath(holder.thumbnailView, shortVideo?.thumbnail)

        // playMode 1 gets a 3:4 box; any other value, null included, gets 4:3. The "w," prefix
        // makes ConstraintLayout derive the width from the height.
        var ratio = if (shortVideo?.playMode == 1) {
            "w,3:4"
        } else {
            "w,4:3"
        }
        // The ratio is applied only when the parent is a ConstraintLayout; setting layoutParams
        // again triggers a new layout pass.
        val lp = media.layoutParams as? ConstraintLayout.LayoutParams
        if (lp != null) {
            lp.dimensionRatio = ratio
            media.layoutParams = lp
        }

        // Cells that cannot be picked still get click listeners, but they are drawn at 40%
        // opacity.
        if (isValidVideo(item, false) && !isSelectDisabled(false)) {
            holder.itemView.alpha = 1f
        } else {
            holder.itemView.alpha = 0.4f
        }

        // Listeners are rebuilt on every bind so they capture this bind's position and item.
        holder.itemView.setOnClickListener(MyWorkItemClickListener(position, item, this))
        holder.previewButton.setOnClickListener(PreviewClickListener(item, this, holder))
    }

    /**
     * 全局是否一个视频都选不了：videoDisableSelect=true。
     * toast=true 时附带展示提示文案。
     */
    fun isSelectDisabled(toast: Boolean): Boolean {
        val videoConfig = galleryConfig.videoConfig
        if (videoConfig.videoDisableSelect) {
            if (toast) {
                // With no tip configured the toast is skipped, but the result is still true.
                val disableTip = galleryConfig.tipConfig.videoDisableTip
                if (!disableTip.isNullOrEmpty()) {
                    ToastUtils.defaultToast(context, disableTip)
                }
            }
            return true
        }
        return false
    }

    /**
     * 判定单视频是否合法可用；toast=true 时对时长、分辨率、大小不合法弹出提示。
     */
    fun isValidVideo(item: MyWorkResponseEntity.Item, toast: Boolean): Boolean {
        // Checks run in the order duration, resolution, size. The first failure returns false with
        // at most one toast; an item without shortVideo fails silently.
        val shortVideo = item.itemData?.shortVideo ?: return false
        val videoConfig = galleryConfig.videoConfig

        // Same seconds-to-milliseconds conversion as bindItem; a duration of 0 gives 0 ms and is
        // rejected below.
        val duration = NumberUtils.parseLong(0, shortVideo.duration.toString()) * 1000

        if (duration <= 0) {
            if (toast) {
                ToastUtils.defaultToast(context, "视频时长无效，请选择其他视频")
            }
            return false
        }

        val maxDuration = videoConfig.videoMaxDuration
        val minDuration = videoConfig.videoMinDuration
        // Bounds are inclusive milliseconds. With min 3000 and max 60000, a 2 s video (2000) fails
        // and the toast reads 3~60. A max of Long.MAX_VALUE switches the toast to the open-ended
        // message.
        if (duration !in minDuration..maxDuration) {
            if (toast) {
                if (maxDuration == Long.MAX_VALUE) {
                    ToastUtils.defaultToast(context, "请选择${minDuration/1000}秒及以上的视频")
                } else {
                    ToastUtils.defaultToast(
                        context,
                        "请选择${minDuration/1000}~${maxDuration/1000}秒内的视频"
                    )
                }
            }
            return false
        }

        val resolution = (shortVideo.resolution ?: "").trim()
        // Accepts x, ×, X or * with optional spaces, so "1920 x 1080" gives width 1920 and height
        // 1080; find takes the first match anywhere in the text.
        val regex = Regex("(\\d+)\\s*[x×X*]\\s*(\\d+)")
        val matchResult = regex.find(resolution)

        val width = matchResult?.groupValues?.get(1)?.toIntOrNull()
        val height = matchResult?.groupValues?.get(2)?.toIntOrNull()

        // A missing or unparsable resolution skips this check entirely, so such an item can still
        // pass.
        if (width != null && height != null && width > 0 && height > 0) {
            val minWidth = videoConfig.videoMinWidth
            val minHeight = videoConfig.videoMinHeight
            val maxWidth = videoConfig.videoMaxWidth
            val maxHeight = videoConfig.videoMaxHeight

            // 正向：w ∈ [minWidth, maxWidth] 且 h ∈ [minHeight, maxHeight]
            val validPositive = width in minWidth..maxWidth &&
                    height in minHeight..maxHeight

            // 交换：业务声明允许 w/h 互换，这里只查范围
            val validExchange = videoConfig.allowWidthHeightExchange &&
                    height in minWidth..maxWidth &&
                    width in minHeight..maxHeight

            // With widths 720..1920 and heights 480..1080, a 1080x1920 video fails the direct
            // check because 1920 exceeds the height range. It passes only when exchange is
            // allowed.
            if (!validPositive && !validExchange) {
                if (toast) {
                    ToastUtils.defaultToast(
                        context,
                        "请选择${minHeight}P~${maxHeight}P范围内的视频"
                    )
                }
                return false
            }
        }

        // 文件大小限制：仅业务显式设置了 maxSize（非 Long.MAX_VALUE）且 size 已知时才拦截
        val maxSize = videoConfig.videoMaxSize
        if (maxSize != Long.MAX_VALUE) {
            val size = shortVideo.size
            if (size != null && size > maxSize) {
                if (toast) {
                    ToastUtils.defaultToast(context, "视频文件过大，请重新选择")
                }
                return false
            }
        }

        return true
    }

    override fun getItemCount(): Int = items.size
}
