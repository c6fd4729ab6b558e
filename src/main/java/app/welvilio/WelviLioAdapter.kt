/*
 * Binds fans-group entries to RecyclerView rows showing avatar, name, description, location, label
 * and join caption. Each bind picks one of two layouts. With tags, the description is cut to one
 * line and freed from the bottom edge, and a WelviLioLabelUpdater is posted on the tag row.
 * Without tags, the description gets two lines pinned to the parent bottom. Binding also attaches
 * a GroupClickListener, sends one exposure pingback per group, and recolors all views from themed
 * resources keyed by source.
 */
package app.welvilio

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.display.DensityUtils
import app.theme4.ThemedResources
import app.wechat.utils.DrawableStyles
import com.iqiyi.interact.wechat.R as WeChatR
import com.iqiyi.interact.wechat.entity.FansGroupsEntity
import com.iqiyi.interact.wechat.fans.activity.FansGroupsActivity
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.R

@SuppressLint("NotifyDataSetChanged")
class WelviLioAdapter(
    val context: Context, val source: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public mutable list read by index at bind time; after changing it, a notify call is needed
     * before rows reflect it.
     */
    val groups: ArrayList<FansGroupsEntity.Group> = ArrayList()
    override fun getItemCount(): Int {
        return groups.size
    }

    /**
     * There is one view type, so every row inflates the same layout, not attached to the parent
     * until RecyclerView adds it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GroupViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(WeChatR.layout.we_chat_item_fans_group, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates GroupViewHolder.
        val holder = holder as GroupViewHolder
        // getOrNull yields null for an out-of-range position; text fields then become null and the
        // no-tag branch runs.
        val group = groups.getOrNull(position)
        val title = holder.title
        val ipLayout = holder.ipLayout
        val ipText = holder.ipText
        val tagLayout = holder.tagLayout
        val approvalJoin = holder.approvalJoin
        val label = holder.label
        val dsp = holder.dsp
        title.text = group?.name
        dsp.text = group?.description
        ipText.text = group?.location
        label.text = group?.label

        holder.icon.setImageURI(group?.avatarUrl)
        // The location icon image depends on whether source is in dark mode.
        holder.ipIcon.setImageURI(if (DrawableStyles.isDarkMode(source))
            "https://cdn.example/images/ip_icon_1.png"
        else "https://cdn.example/images/ip_icon_2.png");

        // APPROVAL shows a fixed caption and CONDITIONAL shows the group's desc. Any other type
        // sets empty text, so a recycled row keeps no old caption.
        approvalJoin.text = if (group?.joinType == "APPROVAL") {
            "审核进群"
        } else if (group?.joinType == "CONDITIONAL") group?.desc else ""
        // Both branches set visibility, maxLines and the bottom constraint, so a recycled holder
        // never keeps the other layout.
        if (group != null && group.showTagLayout()) {
            tagLayout.visibility = View.VISIBLE
            dsp.maxLines = 1
            dsp.layoutParams = (dsp.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            }
            // An empty or null location hides the location chip.
            ipLayout.visibility = if (group.location.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Posted so the label updater runs later on the view's thread with this adapter,
            // holder and group.
            tagLayout.post(WelviLioLabelUpdater(this, holder, group))
        } else {
            tagLayout.visibility = View.GONE
            dsp.maxLines = 2
            dsp.layoutParams = (dsp.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        // A fresh listener per bind captures the group now shown, not the one the recycled row
        // held before.
        val listener = GroupClickListener(this, group)
        holder.itemView.setOnClickListener(listener)
        // The isShown flag lives on the group object, so the exposure pingback fires at most once
        // per group, even when scrolling rebinds it. The flag is set even when no pingback is
        // sent.
        if (group != null && !group.isShown) {
            group.isShown = true
            if (context is FansGroupsActivity) {
                context.sendPingback(
                    "36",
                    "hotgroup_detail",
                    mutableMapOf("groupid" to group.id.toString(),
                        "grouptype" to
                                if (group.joinType == "APPROVAL") "1"
                                else if (group.joinType == "CONDITIONAL") "2" else "0"),
                    "0"
                )
            }
        }

        // Styling is reapplied on every bind so that it follows the theme chosen by source.
        holder.itemView.background = DrawableStyles.createStrokeBackground(6, context, source)
        title.setTextColor(ThemedResources.getThemedColor(R.color.base_level1_CLR, context, source))
        dsp.setTextColor(ThemedResources.getThemedColor(R.color.base_level2_CLR, context, source))

        approvalJoin.background = DrawableStyles.createCardBackground(3, context, source)
        approvalJoin.setTextColor(ThemedResources.getThemedColor(R.color.base_level3_CLR, context, source))

        ipLayout.background = DrawableStyles.createCardBackground(3, context, source)
        ipText.setTextColor(ThemedResources.getThemedColor(R.color.base_level3_CLR, context, source))

        // A new rounded drawable is made per bind, filled with the themed brand color and given a
        // 3dp corner radius in pixels.
        val drawable = GradientDrawable().apply {
            color = ColorStateList.valueOf(
                ThemedResources.getThemedColor(
                    com.velreren.qyui.component.R.color.qy_ali_color_brand_1,
                    context,
                    source
                )
            )
            cornerRadius = DensityUtils.dpToPx(context, 3f).toFloat()
        }
        label.background = drawable
        label.setTextColor(ThemedResources.getThemedColor(WeChatR.color.we_chat_green_color, context, source))
    }

    /**
     * Looks up each child view once per holder, so binds skip findViewById.
     */
    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(WeChatR.id.title)
        val icon: QiyiDraweeView = view.findViewById(WeChatR.id.icon)
        val dsp: TextView = view.findViewById(WeChatR.id.dsp)
        val tagLayout: View = view.findViewById(WeChatR.id.tag_layout)
        val approvalJoin: TextView = view.findViewById(WeChatR.id.approval_join)
        val ipLayout: View = view.findViewById(WeChatR.id.ip_layout)
        val ipIcon: QiyiDraweeView = view.findViewById(WeChatR.id.ip_icon)
        val ipText: TextView = view.findViewById(WeChatR.id.ip_text)
        val label: TextView = view.findViewById(WeChatR.id.label)

    }

    companion object {
        // True when the right edge of view1 on screen lies left of the right edge of view2
        @JvmStatic
        fun endsAfter(view2: View, view1: View): Boolean {
            // location2 holds view1's screen position and location1 holds view2's. Each right edge
            // is x plus width. For example, view1 at x 100 with width 50 ends at 150 and view2 at
            // x 80 with width 100 ends at 180, giving true. Equal edges give false.
            val location2 = IntArray(2)
            view1.getLocationOnScreen(location2)
            val location1 = IntArray(2)
            view2.getLocationOnScreen(location1)

            val right2 = location2[0] + view1.width
            val right1 = location1[0] + view2.width

            return right2 < right1
        }
    }
}
