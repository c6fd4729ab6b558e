/*
 * Shows a list of related stars, one row per item, each with an avatar, a name, an optional
 * description line and an action button whose label, colours and click handler follow the item's
 * relatedType. Callers replace the whole list through updateData, which also records the data
 * source, and binding reads each row by position from items. Every colour is looked up through
 * ThemedResources with the adapter's themeKey, so rows follow the current theme. The button's
 * click listeners and showUnsettledDialog's settle button all receive the adapter itself, so they
 * can call back into it.
 */
package com.iqiyi.interact.wechat.related.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.CalbeTraEntity
import com.iqiyi.interact.wechat.related.activity.CalbeTraActivity
import com.iqiyi.evvolio.publish.upload.ItemClickHandler
import app.chat.list.EmptyClickListener
import app.chat.request.GroupCache
import app.related.ConfirmLinkClickListener
import app.related.DialogDismissClickListener
import app.related.TaskSettleClickListener
import app.theme4.ThemedResources
import app.wechat.utils.DrawableStyles
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.dialog.AlertDialog2

/**
 * 关联明星列表Adapter
 */
@SuppressLint("NotifyDataSetChanged")
class CalbeTraAdapter(val starId: String?, val activity: CalbeTraActivity, val themeKey: String?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row; getItemCount and onBindViewHolder read it directly, so it should
     * change only through updateData, which notifies the view.
     */
    val items = ArrayList<CalbeTraEntity.Item>()
    /**
     * Recorded on each updateData call, even when the new list is null and the rows stay as they
     * were.
     */
    var dataSource: DataSource = DataSource.SEARCH

    var currentItem: CalbeTraEntity.Item? = null

    /**
     * A null list leaves items and the view untouched, while an empty list clears every row and
     * refreshes.
     */
    fun updateData(entity: List<CalbeTraEntity.Item>?, source: DataSource) {
        this.dataSource = source

        entity?.let {
            items.apply {
                clear()
                addAll(entity)
            }

            // A full refresh is needed because the whole list is replaced rather than changed item
            // by item.
            notifyDataSetChanged()
        }
    }

    /**
     * The positive button passes this adapter and roomId to TaskSettleClickListener, and the
     * negative button only dismisses the dialog.
     */
    fun showUnsettledDialog(roomId: String) {
        AlertDialog2.Builder(activity)
                .setTitle("当前关联明星有守护任务未结算")
                .setMessage("")
                .setPositiveBtnCss("base_view_alert_n2_confirm_green")
                .setNegativeButton("取消", DialogDismissClickListener())
                .setPositiveButton("去结算", TaskSettleClickListener(this, roomId))
                .show()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh: CalbeTraViewHolder = holder as CalbeTraViewHolder
        // getOrNull gives null for an out-of-range position, and the safe calls below then bind
        // empty values instead of throwing.
        val item: CalbeTraEntity.Item? = items.getOrNull(position)

        vh.avatarView.apply { setImageURI(item?.icon) }
        vh.nameView.apply { text = item?.name }

        vh.dspView.apply {
            // The description row is shown when either field has text and is collapsed otherwise.
            // For example, constellation "A" with occupation "B" shows "A/B".
            if (!item?.occupation.isNullOrEmpty() || !item?.constellation.isNullOrEmpty()) {
                visibility = View.VISIBLE

                val dsp: String? = if (!item?.constellation.isNullOrEmpty()) {
                    "${item?.constellation}/${item?.occupation}"

                } else {
                    item?.occupation
                }
                text = dsp

            } else {
                visibility = View.GONE
            }

        }

        vh.actionView.apply {
            // The button is clipped to the outline from ButtonOutlineProvider, so its flat
            // background colour takes that shape.
            clipToOutline = true
            outlineProvider = ButtonOutlineProvider()

            val context = vh.actionView.context
            // Visibility depends only on the owner flag from the cached group lookup for starId,
            // not on relatedType, so rows of every type hide the button for non-owners.
            if (GroupCache.find(starId, null).isOwner) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            // Type "0" offers linking, "1" offers unlinking, and "2" marks the link as no longer
            // valid. Each branch sets the label, colours and click listener together.
            when (item?.relatedType) {
                "0" -> {
                    text = "立即关联"
                    setTextColor(
                        ThemedResources.getThemedColor(
                            R.color.we_chat_green_color, context, themeKey
                        )
                    )
                    setBackgroundColor(
                        ThemedResources.getThemedColor(
                            org.velreren.context.R.color.base_green3_CLR,
                            vh.actionView.context,
                            themeKey
                        )
                    )
                    setOnClickListener(ConfirmLinkClickListener(vh.actionView, item, this@CalbeTraAdapter))
                }
                "1" -> {
                    text = "取消关联"
                    setTextColor(
                        ThemedResources.getThemedColor(
                            com.velreren.qyui.component.R.color.qy_ali_color_text_quaternary, context, themeKey
                        )
                    )
                    setBackgroundColor(
                        ThemedResources.getThemedColor(
                            com.velreren.qyui.component.R.color.qy_ali_color_bg_secondary_elevated, context, themeKey
                        )
                    )
                    // The trailing 1 is passed unchanged to ItemClickHandler along with the
                    // button, the item and the adapter.
                    setOnClickListener(ItemClickHandler(vh.actionView, item, this@CalbeTraAdapter, 1))
                }
                "2" -> {
                    text = "已失效"
                    setTextColor(
                        ThemedResources.getThemedColor(
                            com.velreren.qyui.component.R.color.qy_ali_color_text_quaternary, vh.actionView.context, themeKey
                        )
                    )
                    setBackgroundColor(
                        ThemedResources.getThemedColor(
                            com.velreren.qyui.component.R.color.qy_ali_color_bg_secondary_elevated, vh.actionView.context, themeKey
                        )
                    )
                    // Type "2" gets a listener from EmptyClickListener instead of a linking or
                    // unlinking handler.
                    setOnClickListener(EmptyClickListener())
                }
            }
        }

        // Row background and text colours are set again on every bind, so a recycled row always
        // picks up the current themeKey.
        vh.contentView.apply {
            background = DrawableStyles.createDialogBackground(activity, themeKey)
        }

        vh.nameView.apply {
            setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, activity, themeKey))
        }

        vh.dspView.apply {
            setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level3_CLR, activity, themeKey))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rows are inflated with attachToRoot false, so RecyclerView can attach them itself.
        return CalbeTraViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.we_chat_item_related_star, parent, false))
    }

    /**
     * Looks up all child views once when the row is created, so later binds can reuse them.
     */
    class CalbeTraViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentView: View = view.findViewById(R.id.content)
        val avatarView: QiyiDraweeView = view.findViewById(R.id.avatar)
        val nameView: TextView = view.findViewById(R.id.name)
        val dspView: TextView = view.findViewById(R.id.dsp_text)
        val actionView: TextView = view.findViewById(R.id.btn)

    }

    /**
     * Marks whether the current list came from the related list or from a search. It is stored by
     * updateData and defaults to SEARCH.
     */
    enum class DataSource {
        RELATED,
        SEARCH
    }
}
