/*
 * Shows a compact, skinned preview of the vote options being composed, with buttons to delete the
 * vote or open the editor again. updateContent applies the skin drawables, stores the items
 * through data and refreshes the list. The data setter hides the whole view when the items are
 * null and shows it otherwise. An inner adapter renders each VoteItem's content as a TextView
 * built in code, and an item decoration spaces the rows. onClick handles both the delete button
 * and clicks on the view itself, and both paths rely on the listener set through setListener.
 */
package com.iqiyi.sns.publisher.impl.view.vote

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.display.DensityUtils
import app.login.lite.AgreeClick
import app.theme4.ThemedResources
import com.iqiyi.sns.publisher.exlib.VoteData
import com.iqiyi.sns.publisher.exlib.VoteItem
import com.iqiyi.sns.publisher.impl.R
import org.velreren.android.pingback.biz.PingbackMaker

@SuppressLint("NotifyDataSetChanged")
class VotePreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), View.OnClickListener {
    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.layout_vote_preview, this)

    private val contentView: View = rootView.findViewById(R.id.content)
    private val txtTitle: TextView = rootView.findViewById(R.id.title)
    private val deleteButton: ImageView = rootView.findViewById(R.id.btn_delete)
    private val editButton: ImageView = rootView.findViewById(R.id.btn_edit)
    private val recyclerView: RecyclerView = rootView.findViewById(R.id.rv)
    /**
     * Read by the adapter when it creates item views, to pick the themed colors.
     */
    var skinName: String? = null
    /**
     * Backing store for data; assigning it directly skips the visibility change made by the data
     * setter.
     */
    var voteItems: List<VoteItem>? = null
    private var listener: Listener? = null

    init {
        skinName = ""
        recyclerView.setHasFixedSize(true)
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setLayoutManager(VotePreviewLayoutManager(context))
        recyclerView.setAdapter(VotePreviewAdapter())
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every row except the last gets a 6dp bottom gap. With 3 items, positions 0 and 1
                // get the gap and position 2 does not.
                val itemCount = data?.size ?: 0
                if (parent.getChildAdapterPosition(view) != itemCount - 1) {
                    outRect.bottom = DensityUtils.dpToPx(6f)
                }
            }
        })
        deleteButton.setOnClickListener(this)
        this.setOnClickListener(this)
    }

    fun updateContent(
        skinName: String?,
        items: List<VoteItem>?
    ) {
        // mutate() gives this view its own drawable state. The !! throws if no themed drawable is
        // found.
        contentView.background = ThemedResources.getThemedDrawable(
            R.drawable.bg_vote_preview,
            context,
            skinName
        )!!.mutate()
        deleteButton.setImageDrawable(
            ThemedResources.getThemedDrawable(
                R.drawable.ic_vote_preview_delete,
                context,
                skinName
            )
        )
        editButton.setImageDrawable(
            ThemedResources.getThemedDrawable(
                R.drawable.ic_vote_preview_edit,
                context,
                skinName
            )
        )
        // data is set before the notify call so the adapter counts and binds the new items. The
        // setter also shows or hides the view.
        data = items
        this.skinName = skinName

        // This rebinds only the text. The colors set in onCreateViewHolder keep the skinName that
        // was current when each holder was created.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    fun setVoteData(voteData: VoteData?) {

    }

    /**
     * The initial null in voteItems never passes through this setter, so the view keeps its layout
     * visibility until data is first assigned.
     */
    var data: List<VoteItem>?
        get() = voteItems
        set(voteItems) {
            this.voteItems = voteItems
            if (voteItems == null) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
            }
        }

    /**
     * Returns null when there are no items, so callers can tell "no vote" apart from a vote with
     * options.
     */
    fun getVoteData(): VoteData? {
        val voteItems = data ?: return null
        val voteData = VoteData()
        voteData.voteInfoList = voteItems
        return voteData
    }

    override fun onClick(v: View?) {
        // Deleting sets data to null, which hides the preview. The pingback is sent only when a
        // listener is set, and the cast assumes that listener is a VotePreviewListener.
        if (v === deleteButton) {
            data = null
            if (listener != null) {
                PingbackMaker.act(
                    "20",
                    "ppfbq_pl",
                    "plqy",
                    "cancel_vote",
                    (listener as app.publisher.ui.VotePreviewListener).owner.getVotePingbackCommonParams()
                ).send()
            }
            return
        }

        // A click on the preview itself is forwarded as a click on the owner's voteButton.
        // Without a listener it does nothing.
        if (v === this) {
            if (listener != null) {
                (listener as app.publisher.ui.VotePreviewListener).owner.voteButton.performClick()
            }
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    inner class VotePreviewAdapter :
        RecyclerView.Adapter<VotePreviewAdapter.VotePreviewItemHolder>() {

        /**
         * Item views are built in code rather than inflated: full width, centered text, 7dp
         * vertical padding and a background with 4dp rounded corners in the skinned item color.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VotePreviewItemHolder {
            val textView = TextView(context)
            val bgDrawable = GradientDrawable()
            bgDrawable.cornerRadius = DensityUtils.dpToPx(4f).toFloat()
            bgDrawable.color = (
                    ColorStateList.valueOf(
                        ThemedResources.getThemedColor(
                            R.color.vote_preview_item_color,
                            textView.context,
                            this@VotePreviewView.skinName
                        )
                    ))
            textView.background = bgDrawable
            textView.gravity = Gravity.CENTER
            textView.setTextColor(
                ThemedResources.getThemedColor(
                    org.velreren.context.R.color.base_level1_CLR,
                    textView.context,
                    this@VotePreviewView.skinName
                )
            )
            textView.setPadding(0, DensityUtils.dpToPx(7f), 0, DensityUtils.dpToPx(7f))
            textView.layoutParams =
                RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            textView.setOnClickListener(
                AgreeClick(
                    1,
                    this@VotePreviewView
                )
            )
            return VotePreviewItemHolder(textView)
        }

        override fun onBindViewHolder(holder: VotePreviewItemHolder, position: Int) {
            // getOrNull makes an out-of-range position or a null list show empty text instead of
            // throwing.
            holder.textView.text = data?.getOrNull(position)?.content
        }

        override fun getItemCount(): Int {
            // Returns zero rows when data is null, which matches the hidden state of the view.
            return data?.size ?: 0
        }

        inner class VotePreviewItemHolder(val textView: TextView) :
            RecyclerView.ViewHolder(textView)
    }

    interface Listener
}
