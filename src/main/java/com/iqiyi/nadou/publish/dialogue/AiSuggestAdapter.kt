/*
 * Shows AI keyword suggestions as rounded chips in a RecyclerView, one chip per
 * AiSuggestItemEntity in items. A chip whose item came from input and whose id is in both
 * validWords and approvedWords shows an animated loading image instead of its text. The chip at
 * selectedPosition gets gradient text and a gradient border, and every other chip gets a flat
 * translucent outline. Callers change items and the two word sets directly and must then notify
 * the adapter, while setSelectedPosition and dimmed take effect on the next bind.
 */
package com.iqiyi.nadou.publish.dialogue

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.nadou.publish.R
import debug.DebugLog
import app.effects.GradientBorderDrawable
import app.graphics.ColorUtils2
import text.ViewUtils2
import org.velreren.basecore.widget.QiyiDraweeView
import app.display.DensityUtils
import com.iqiyi.evvolio.publish.dialogue.AiSuggestItemEntity
import com.iqiyi.evvolio.publish.dialogue.KeywordClickCallback
import com.iqiyi.evvolio.publish.dialogue.KeywordClickListener
import com.iqiyi.evvolio.publish.dialogue.KeywordDeselectCallback

/**
 * Both listeners are only stored here; each chip's click goes through a KeywordClickListener that
 * is handed this adapter.
 */
class AiSuggestAdapter(
    val selectListener: KeywordClickCallback?,
    val dismissListener: KeywordDeselectCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<AiSuggestItemEntity>()
    /**
     * Index of the highlighted chip, or NO_POSITION when none is highlighted; only
     * setSelectedPosition writes it.
     */
    var selectedPosition = RecyclerView.NO_POSITION
        private set
    /**
     * When true every chip is drawn at 30% alpha; it is read only in onBindViewHolder, so callers
     * must rebind after changing it.
     */
    var dimmed = false
    /**
     * Together with validWords this decides the loading state: an input item animates only while
     * its id is in both sets.
     */
    val approvedWords = mutableSetOf<String>()
    val validWords = mutableSetOf<String>()

    /**
     * NO_POSITION clears the highlight, and an in-range index selects that chip. Any other value,
     * such as 5 with three items, is ignored and the old selection stays. Everything is rebound
     * because both the old and the new chip change look.
     */
    fun setSelectedPosition(position: Int) {
        if (position == RecyclerView.NO_POSITION) {
            DebugLog.debugFormat("AiSuggestAdapter", "setSelected clear")
            selectedPosition = RecyclerView.NO_POSITION
            notifyDataSetChanged()
            return
        }
        if (position in items.indices) {
            DebugLog.debugFormat("AiSuggestAdapter", "setSelected, position=$position, text=${items.getOrNull(position)?.text}")
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    /** Spacing between the chips: every chip but the first keeps 8dp on its left. */
    fun getItemDecoration(): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) > 0) outRect.left = DensityUtils.dpToPxWithContext(view.context, 8f)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AiSuggestViewHolder
        val item = items[position]
        // Preset items (isFromInput false) never animate, whatever the sets hold.
        val animating = item.isFromInput && item.id in validWords && item.id in approvedWords
        val icon = holder.icon
        val loading = holder.loadingView
        val text = holder.textView
        val context = holder.context
        // The icon is hidden on every bind, so no chip shows it.
        icon.visibility = View.GONE
        loading.isVisible = animating
        if (animating) {
            ViewUtils2.setImageFromPath(loading, "https://images.example/loading/ai_suggest_loading.webp")
            text.visibility = View.GONE
        } else {
            text.visibility = View.VISIBLE
            text.text = item.text
        }
        val isSelected = selectedPosition == position
        if (isSelected) {
            text.setTextColor(ColorUtils2.parseColor(0, "#F2FFFFFF"))
            // The gradient runs from x 0 to the measured width of the text the view currently
            // holds, so its two colours span exactly the drawn word.
            text.paint.shader = LinearGradient(
                0f, 0f, text.paint.measureText(text.text.toString()), 0f,
                intArrayOf(ColorUtils2.parseColor(0, "#FFB5F2FF"), ColorUtils2.parseColor(0, "#FF9DFFC9")),
                null,
                Shader.TileMode.CLAMP
            )
            holder.itemView.background = GradientBorderDrawable(
                strokeGradientColors = intArrayOf(ColorUtils2.parseColor(0, "#FFB5F2FF"), ColorUtils2.parseColor(0, "#FF9DFFC9")),
                strokeGradientPositions = floatArrayOf(0f, 1f),
                fillGradientColors = intArrayOf(ColorUtils2.parseColor(0, "#19B5F2FF"), ColorUtils2.parseColor(0, "#199DFFC9")),
                fillGradientPositions = floatArrayOf(0f, 1f),
                radius = DensityUtils.dpToPxFloat(context, 18f),
                strokeWidth = DensityUtils.dpToPxFloat(context, 0.5f),
            )
        } else {
            // The shader is reset to null because a recycled view may still carry the gradient
            // from an earlier selected bind.
            text.setTextColor(ColorUtils2.parseColor(0, "#F2FFFFFF"))
            text.paint.shader = null
            holder.itemView.background = GradientDrawable().apply {
                cornerRadius = DensityUtils.dpToPxFloat(context, 18f)
                setColor(ColorUtils2.withAlpha(0.02f, Color.WHITE))
                setStroke(DensityUtils.dpToPx(context, 0.5f), ColorUtils2.withAlpha(0.1f, Color.WHITE))
            }
        }
        // A new listener is built on every bind, carrying the position and item as they are at
        // this bind.
        holder.itemView.setOnClickListener(KeywordClickListener(position, this, item))
        // Alpha is set on every bind so a recycled view never keeps the dimming state of another
        // chip.
        holder.itemView.alpha = if (dimmed) 0.3f else 1.0f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AiSuggestViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_nd_publish_ai_suggest_word, parent, false))

    class AiSuggestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.ai_icon)
        val textView: TextView = itemView.findViewById(R.id.ai_text)
        val loadingView: QiyiDraweeView = itemView.findViewById(R.id.loading)
        val context: Context = itemView.context
    }
}
