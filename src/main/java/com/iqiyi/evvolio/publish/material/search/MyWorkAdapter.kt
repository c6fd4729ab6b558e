/*
 * Shows the user's own videos from search results in a RecyclerView. Each bound row shows the
 * cover and formatted duration, crops its content to 3:4 or 4:3 by play mode, and dims items
 * outside the allowed duration range. Row clicks go to SearchActionClickListener and the preview
 * button to UserVideoPreviewClickListener; both receive this adapter and the item. Callers fill
 * items directly and must notify the adapter themselves.
 */
package com.iqiyi.evvolio.publish.material.search

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity
import com.velreren.baselib.utils.NumberUtils
import org.velreren.basecore.widget.QiyiDraweeView
import text.TimeFormat
import text.ViewUtils2

@SuppressLint("NotifyDataSetChanged")
class MyWorkAdapter(
    val context: Context,
    val onWorkClick: (MaterialSearchResponseEntity.UserVideoSearchResult.Item) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<MaterialSearchResponseEntity.UserVideoSearchResult.Item>()

    class MyWorkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // 封面
        val thumbnail : QiyiDraweeView = view.findViewById(R.id.image)

        // 时长
        val duration : TextView = view.findViewById(R.id.duration)

        // 预览按钮
        val previewButton : ImageView = view.findViewById(R.id.preview)

        // 内容外边框, 用于控制选中时显示
        val selectStroke: View = view.findViewById(R.id.select_stroke)

        // 内容容器, 用于控制播放比例切图
        val innerContent: View = view.findViewById(R.id.inner_content)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_nd_publish_my_work, parent, false)
        return MyWorkViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns MyWorkViewHolder, so this cast holds.
        holder as MyWorkViewHolder

        // A position past the list end binds nothing instead of throwing.
        val item = items.getOrNull(position) ?: return

        // duration is read as seconds, with 0 passed as the default, and turned into milliseconds;
        // a duration of 6 gives 6000 ms.
        val durationMs = (NumberUtils.toLong(0L, item.duration.toString()) * 1000)

        // Rows are recycled, so the selection stroke is reset to hidden on every bind.
        holder.selectStroke.visibility = View.GONE
        ViewUtils2.clipToRoundedCorners(4f, holder.innerContent)

        holder.duration.text = TimeFormat.formatDuration(durationMs)
        ViewUtils2.setImageFromPath(holder.thumbnail, item.thumbnail)

        // Only playMode "1" counts as portrait; any other value, null included, gets the landscape
        // crop.
        val isPortrait = item.playMode == "1"

        // 横竖屏需要切图设置
        if (isPortrait) {
            val layoutParams = holder.innerContent.layoutParams as? ConstraintLayout.LayoutParams
            if (layoutParams != null) {
                // The "w," prefix makes the width follow the height at this ratio; reassigning
                // layoutParams makes the view lay out again with the new ratio.
                layoutParams.dimensionRatio = "w,3:4"
                holder.innerContent.layoutParams = layoutParams
            }
        } else {
            val layoutParams = holder.innerContent.layoutParams as? ConstraintLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.dimensionRatio = "w,4:3"
                holder.innerContent.layoutParams = layoutParams
            }
        }

        // Out-of-range items stay clickable but are drawn at 40% opacity.
        val isInRange = isInDurationRange(item)

        if (isInRange) {
            holder.itemView.alpha = 1F
        } else {
            holder.itemView.alpha = 0.4F
        }

        holder.itemView.setOnClickListener(SearchActionClickListener(0, this, item))
        // The preview listener needs the adapter to build the preview list from all items.
        holder.previewButton.setOnClickListener(UserVideoPreviewClickListener(this, item, holder))
    }

    companion object {
        /**
         * Shared by binding and the preview listener, so dimming and previewability follow one
         * rule. The range is inclusive: 4 s and 10 s pass, 3 s and 11 s do not.
         */
        fun isInDurationRange(item: MaterialSearchResponseEntity.UserVideoSearchResult.Item): Boolean {
            val durationMs = (NumberUtils.toLong(0L, item.duration.toString()) * 1000)

            return durationMs in 4000..10000
        }
    }
}
