/*
 * Shows the face slots in a RecyclerView and tracks which slot receives the next picked image. A
 * picked URL fills the selected slot, and selection then moves to the first slot that is still
 * empty. The list is then scrolled there and fully rebound. Binding styles each slot by two facts:
 * whether it is selected and whether it is filled. These decide its stroke, its mask, the image
 * shown, the delete button and its click listener. The activity, or ChangeFaceDataHandler,
 * replaces items wholesale and calls notifyDataSetChanged itself.
 */
package com.iqiyi.evvolio.publish.face

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.chat.list.EmptyClickListener
import com.iqiyi.interact.wechat.chat.view.ItemClickDispatcher
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.view.StrokeShadowView
import app.graphics.ColorUtils2
import org.velreren.basecore.widget.QiyiDraweeView
import text.ViewUtils2

/**
 * Each Item is one face slot. A slot counts as filled once selectImg is non-empty, and
 * selectedIndex marks the slot that receives the next picked image.
 */
class FaceTemplateAdapter(
    val context: ChangeFaceActivity,
    @JvmField val onDelClick: (Int) -> Unit
) : Adapter<ViewHolder>() {

    /**
     * Replaced as a whole list; each Item's selectImg is mutated in place by setTryUrl.
     */
    @JvmField var items: List<ChangeFaceActivity.Item> = listOf()
    /**
     * Not clamped when items change; getSelectedItem returns null if it falls outside the list.
     */
    @JvmField var selectedIndex: Int = 0
    /**
     * Captured in onAttachedToRecyclerView and used only to scroll after a pick.
     */
    var recyclerView: RecyclerView? = null

    fun getSelectedItem(): ChangeFaceActivity.Item? = items.getOrNull(selectedIndex)

    fun onItemPicked(url: String?) {
        // Null or empty URLs are ignored, so a cancelled pick leaves every slot and the selection
        // unchanged.
        if (url.isNullOrEmpty()) return
        setTryUrl(selectedIndex, url)
    }

    /**
     * Example: there are three empty slots and selectedIndex is 0. A pick fills slot 0, the first
     * empty slot is 1, selectedIndex becomes 1 and the list scrolls to it. If every slot is
     * filled, indexOfFirst gives -1, so selectedIndex stays and the scroll targets the same slot.
     */
    private fun setTryUrl(index: Int, url: String) {
        // An out-of-range index fills nothing, but selection still moves to the first empty slot.
        if (index in 0..items.lastIndex) {
            items[index].selectImg = url
        }
        val moveIndex = items.indexOfFirst { it.selectImg.isNullOrEmpty() }
        if (moveIndex > -1) {
            selectedIndex = moveIndex
            notifyDataSetChanged()
        }

        // Scrolling is done only for a LinearLayoutManager. A fresh State object is passed because
        // none is held here.
        val it = recyclerView?.layoutManager
        if (it is LinearLayoutManager) {
            it.smoothScrollToPosition(
                recyclerView,
                RecyclerView.State(),
                selectedIndex
            )
        }
        // Rebinds every row even when no empty slot remained, so the newly filled image shows.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only ever creates FaceItemViewHolder.
        val viewHolder = holder as FaceItemViewHolder
        val text = viewHolder.text
        val bottomShadow = viewHolder.bottomShadow
        val image = viewHolder.image
        val delBtn = viewHolder.delButton
        val mask = viewHolder.mask
        val stroke = viewHolder.stroke

        text.text = item.name

        // The selected slot gets a 1dp white stroke with a shadow; the others get a thinner stroke
        // with no shadow.
        if (position == selectedIndex) {
            stroke.setStrokeWidthDp(1f)
            stroke.setStrokeColorInt(Color.WHITE)
            stroke.setShadowColorInt(ColorUtils2.parseColorOrDefault(0, "#CCFFFFFF"))

            // An empty slot shows its placeholder under a dark mask and hides the delete button. A
            // filled slot shows selectImg with the bottom shadow and the delete button.
            if (item.selectImg.isNullOrEmpty()) {
                mask.isVisible = true
                mask.setBackgroundColor(ColorUtils2.parseColorOrDefault(0, "#99000000"))
                ViewUtils2.setImageFromPath(image, item.placeholderImg)
                bottomShadow.isVisible = false
                delBtn.isVisible = false
                // The selected slot does not get a select listener, in either state.
                viewHolder.itemView.setOnClickListener(EmptyClickListener())
            } else {
                mask.isVisible = false
                ViewUtils2.setImageFromPath(image, item.selectImg)
                bottomShadow.isVisible = true
                delBtn.isVisible = true
                viewHolder.itemView.setOnClickListener(EmptyClickListener())
                delBtn.setOnClickListener(ClearItemClickListener(this, position))
            }
        } else {
            stroke.setStrokeWidthDp(0.5f)
            stroke.setStrokeColorInt(ColorUtils2.parseColorOrDefault(0, "#4DFFFFFF"))
            stroke.setShadowColorInt(0)

            if (item.selectImg.isNullOrEmpty()) {
                mask.isVisible = true
                mask.setBackgroundColor(ColorUtils2.parseColorOrDefault(0, "#99000000"))
                ViewUtils2.setImageFromPath(image, item.placeholderImg)
                bottomShadow.isVisible = false
                delBtn.isVisible = false
                // Tapping an unselected empty slot goes through SelectItemClickListener with this
                // position.
                viewHolder.itemView.setOnClickListener(SelectItemClickListener(this, position))
            } else {
                mask.isVisible = false
                ViewUtils2.setImageFromPath(image, item.selectImg)
                bottomShadow.isVisible = true
                delBtn.isVisible = true
                // Filled, unselected slots get a different listener class, and their delete button
                // goes through ItemClickDispatcher with code 1.
                viewHolder.itemView.setOnClickListener(
                    SelectItemAltClickListener(
                        this,
                        position
                    )
                )
                delBtn.setOnClickListener(ItemClickDispatcher(this, position, 1))
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Inflated without attaching, as RecyclerView requires; the parent supplies layout params.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.item_nd_publish_change_face, parent, false)

        return FaceItemViewHolder(inflate)
    }

    class FaceItemViewHolder(itemView: View) : ViewHolder(itemView) {

        /**
         * Each lookup uses !!, so creation throws if the layout lacks any of these ids.
         */
        val image: QiyiDraweeView = itemView.findViewById<QiyiDraweeView>(R.id.img)!!
        val stroke: StrokeShadowView = itemView.findViewById<StrokeShadowView>(R.id.stroke)!!
        val delButton: ImageView = itemView.findViewById<ImageView>(R.id.del_btn)!!
        val mask: View = itemView.findViewById<View>(R.id.mask)!!
        val bottomShadow: View = itemView.findViewById<View>(R.id.bottom_shadow)!!
        val text: TextView = itemView.findViewById<TextView>(R.id.text)!!

        /**
         * Done once per holder, so rebinding does not rebuild the corner clipping or the gradient.
         */
        init {
            ViewUtils2.clipToRoundedCorners(4f, image)
            ViewUtils2.clipToRoundedCorners(4f, mask)
            ViewUtils2.clipToRoundedCorners(4f, bottomShadow)

            // The bottom shadow fades from dark at the bottom to transparent at the top, behind
            // the filled slot's image.
            val drawable = GradientDrawable()
            drawable.orientation = GradientDrawable.Orientation.BOTTOM_TOP
            drawable.colors = intArrayOf(
                ColorUtils2.parseColorOrDefault(0, "#8F000000"),
                Color.TRANSPARENT
            )
            bottomShadow.background = drawable
        }
    }
}
