/*
 * Renders the guide card shown after a group is created: a themed, rounded card with a close icon
 * and a nested list of option rows. unbindItem fills the shared options list, installs a fresh
 * OptionAdapter and a spacing decoration, and registers the close click. bindItem recolors the
 * card from themeMode and rebinds the rows so they pick up the same theme. Tapping close removes
 * the card's entity from the parent MessageListAdapter and sends a pingback.
 */
package com.iqiyi.interact.wechat.chat.adapter.viewholder

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.interact.wechat.R
import app.dialog.GroupCardClickListener
import app.dialog.SwitchClickListener
import lottie.gradient.LottieColorHelper
import app.model3.CreateGroupSuccessCardEntity
import chat.msglist.MessageListAdapter
import org.velreren.basecore.widget.LottieIcon
import app.theme4.ThemedResources
import app.display.DensityUtils

/**
 * Suppressed because bindItem refreshes the nested option list with notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
class GroupCreateSuccessCardViewHolder(view: View, adapter: MessageListAdapter) :
    BaseChatViewHolder<CreateGroupSuccessCardEntity>(view, adapter) {

    val contentView: View = view.findViewById(R.id.content)
    val titleView: TextView = view.findViewById(R.id.title)
    val closeIcon: LottieIcon = view.findViewById(R.id.close_icon)
    val subTitleView: TextView = view.findViewById(R.id.sub_title)
    val optionList: RecyclerView = view.findViewById(R.id.rv)
    /**
     * Shared by OptionAdapter, for its count and per-row kind, and by the spacing decoration;
     * unbindItem refills it.
     */
    val options: ArrayList<Option> = arrayListOf()

    override fun bindItem() {
        // The card background is rebuilt on every bind so it follows the theme resolved through
        // themeMode: 10dp corners and a 0.5dp stroke.
        val backgroundDrawable = GradientDrawable()
        val ctx = this.context
        backgroundDrawable.cornerRadius =
            DensityUtils.dpToPxFloat(
                ctx,
                10f
            )
        backgroundDrawable.setColor(
            ColorStateList.valueOf(
                ThemedResources.getThemedColor(
                    R.color.we_chat_create_guide_card_bg,
                    ctx,
                    this.themeMode
                )
            )
        )
        // Integer pixels here, since setStroke takes an int width, while the corner radius above
        // uses a float.
        val strokeWidth = DensityUtils.dpToPxWithContext(
            ctx,
            0.5f
        )
        backgroundDrawable.setStroke(
            strokeWidth,
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_line_CLR,
                ctx,
                this.themeMode
            )
        )
        this.contentView.background = backgroundDrawable
        val titleColor = ThemedResources.getThemedColor(
            org.velreren.context.R.color.base_level1_CLR,
            ctx,
            this.themeMode
        )
        this.titleView.setTextColor(titleColor)
        val iconThemedColor = ThemedResources.getThemedColor(
            org.velreren.context.R.color.base_level3_CLR,
            ctx,
            this.themeMode
        )
        // The close icon and the subtitle both use the level-3 color; the title uses level 1.
        LottieColorHelper.setSolidColor(this.closeIcon, iconThemedColor)
        val subTitleColor = ThemedResources.getThemedColor(
            org.velreren.context.R.color.base_level3_CLR,
            ctx,
            this.themeMode
        )
        this.subTitleView.setTextColor(subTitleColor)
        // The adapter stays null until unbindItem installs one, so before that this does nothing;
        // afterwards every option row is rebound with the current theme colors.
        optionList.adapter?.notifyDataSetChanged()
    }

    override fun unbindItem() {
        // This holder is the close icon's click listener, handled in onClick.
        this.closeIcon.setOnClickListener(this)
        // Cleared first so repeated calls leave exactly SHARE then ANN rather than appending
        // duplicates.
        options.clear()
        options.add(Option.SHARE)
        options.add(Option.ANN)
        val adapter = OptionAdapter()
        this.optionList.adapter = adapter
        // Drops the decoration added by an earlier call so spacing does not stack; when no
        // decoration exists, the index-out-of-range failure is swallowed.
        runCatching {
            this.optionList.removeItemDecorationAt(0)
        }
        this.optionList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val pos = parent.getChildAdapterPosition(view)
                // Every child whose adapter position is below options.size gets 5dp below it; with
                // two options, positions 0 and 1 both get it.
                if (pos < options.size) {
                    outRect.bottom =
                        DensityUtils.dpToPxWithContext(
                            this@GroupCreateSuccessCardViewHolder.context,
                            5f
                        )
                } else {
                    outRect.bottom = 0
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close_icon -> {
                val entity = this.entity
                val adapter = this.adapter
                val list = adapter.items
                val index = list.indexOf(entity)
                // indexOf returns -1 when the entity is no longer in the list, and this range
                // check rejects it, so a second tap removes nothing.
                if (index in 0..<list.size) {
                    list.remove(entity)
                    adapter.notifyItemRemoved(index)
                }
                // Sent on every close tap, including when nothing was removed.
                adapter.sendPingback(
                    "20",
                    "guidance_card",
                    rseat = "close"
                )
            }

        }
    }

    enum class Option {
        SHARE,
        ANN,
        TASK,
    }

    /**
     * Inner so rows can read options and the outer holder's adapter, context and themeMode.
     */
    inner class OptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return options.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates OptionViewHolder.
            holder as OptionViewHolder
            val chatHolder = this@GroupCreateSuccessCardViewHolder
            val adapter = chatHolder.adapter
            val context = chatHolder.context
            when(chatHolder.options[position]) {
                Option.SHARE -> {
                    // Alpha is set in each branch because rows are recycled; without this, a row
                    // last bound as a dimmed TASK would stay at 0.5.
                    holder.rootView.alpha = 1F
                    holder.titleView.text = "分享群聊"
                    holder.subTitleView.text = "快去邀请更多人加入"
                    holder.rootView.setOnClickListener(GroupCardShareClickListener(chatHolder))
                }

                Option.ANN -> {
                    holder.rootView.alpha = 1F
                    holder.titleView.text = "设置群公告"
                    holder.subTitleView.text =
                        "设定群规，引导成员友善交流"
                    holder.rootView.setOnClickListener(SwitchClickListener(chatHolder, 1))
                }

                Option.TASK -> {
                    holder.titleView.text = "添加群任务"
                    holder.subTitleView.text = "助力喜爱的偶像和作品"
                    // taskEnable values 2 and 3 both dim the row to half opacity, and any other
                    // value leaves it opaque; the click listener is attached in every case.
                    val isRealityTask = adapter.messageView.groupInfo.cloudControl.taskEnable == 2
                    if (isRealityTask) {
                        holder.rootView.alpha = 0.5F
                    } else {
                        val isForbiddenTask = adapter.messageView.groupInfo.cloudControl.taskEnable == 3
                        if (isForbiddenTask) {
                            holder.rootView.alpha = 0.5F
                        } else {
                            holder.rootView.alpha = 1F
                        }
                    }
                    holder.rootView.setOnClickListener(GroupCardClickListener(chatHolder, 1))
                }
            }
            // Applied after the branch so every option kind gets the same themed title, subtitle
            // and arrow colors.
            holder.titleView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, chatHolder.themeMode))
            holder.subTitleView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_icon_gray2_CLR, context, chatHolder.themeMode))
            LottieColorHelper.setSolidColor(holder.arrowIcon, ThemedResources.getThemedColor(org.velreren.context.R.color.base_level3_CLR, context, chatHolder.themeMode))

            // Each bind builds a new 6dp rounded background in the chat view color for the current
            // theme.
            val gradientDrawable = GradientDrawable()
            gradientDrawable.cornerRadius = DensityUtils.dpToPxFloat(context, 6F)
            gradientDrawable.setColor(
                ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.we_chat_color_chat_view, context, chatHolder.themeMode))
            )
            holder.rootView.background = gradientDrawable
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // attachToRoot is false so the RecyclerView adds the row itself.
            return OptionViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.we_chat_item_msg_create_guide_card_option_item, parent, false)
            )
        }

        /**
         * Holds the row's root plus its title, subtitle and arrow views, looked up once per
         * inflated row.
         */
        inner class OptionViewHolder(view: View)  : RecyclerView.ViewHolder(view) {
            val rootView = view
            val titleView: TextView = view.findViewById(R.id.title)
            val subTitleView: TextView = view.findViewById(R.id.sub_title)
            val arrowIcon: LottieIcon = view.findViewById(R.id.arrow)
        }

    }


}
