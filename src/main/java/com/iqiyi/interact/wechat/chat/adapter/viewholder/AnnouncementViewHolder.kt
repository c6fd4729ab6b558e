/*
 * Renders a group-chat announcement message: sender avatar, name, gender icon and owner label, a
 * themed rounded bubble with title and text, and a grid of announcement pictures. bindData fills
 * the views, wires click and long-click listeners to this holder, and rebuilds the picture grid on
 * every bind. applyTheme recolours the labels and bubble for the current theme mode and rebinds
 * the text. Bubble and title colours depend on whether the message is the user's own, and onClick
 * and onLongClick act only on the avatar.
 */
package com.iqiyi.interact.wechat.chat.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import com.iqiyi.interact.wechat.setting.adapter.AnnouncementImageAdapter
import com.iqiyi.evvolio.publish.view.GridSpacingItemDecoration
import app.graphics.ColorUtils2
import chat.msglist.MessageListAdapter
import app.wechat.utils.MemberHomeRouter
import org.velreren.basecore.widget.QiyiDraweeView
import app.theme4.ThemedResources
import app.display.DensityUtils
import app.display.ScreenUtils2

class AnnouncementViewHolder(view: View, adapter: MessageListAdapter) :
    BaseChatViewHolder<ChatMsgEntity>(view, adapter) {

    val avatarView: QiyiDraweeView = view.findViewById(R.id.avatar)
    val contentText: TextView = view.findViewById(R.id.text)
    val titleView: TextView = view.findViewById(R.id.title)
    val recyclerView: RecyclerView = view.findViewById(R.id.recycle_view)
    val contentView: View = view.findViewById(R.id.content)
    /**
     * These three views may be missing from the inflated layout, so every use goes through a safe
     * call or a helper that takes a nullable view.
     */
    val nameView: TextView? = view.findViewById(R.id.name)
    val genderIcon: QiyiDraweeView? = view.findViewById(R.id.gender_icon)
    val ownerLabel: TextView? = view.findViewById(R.id.owner_label)

    override fun getNameColor(): Int {
        if (entity.isSelfMsg) return Color.WHITE
        return ThemedResources.getThemedColor(
            R.color.we_chat_green_color,
            context,
            themeMode
        )
    }

    override fun getContentColor(): Int {
        if (entity.isSelfMsg) {
            // Own messages use a near-opaque white for their text instead of the themed common
            // text colour.
            return ColorUtils2.parseColorOrDefault(0, "#F2FFFFFF")
        }
        return ThemedResources.getThemedColor(
            R.color.we_chat_color_common_msg_txt,
            context,
            themeMode
        )
    }

    override fun applyTheme() {
        // Rebinding the text lets it pick up the current theme mode along with the colours set
        // below.
        bindText()
        nameView?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_icon_gray2_CLR,
                context,
                themeMode
            )
        )
        ownerLabel?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR,
                context,
                themeMode
            )
        )
        ownerLabel?.background = GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPxFloat(context, 4f)
            setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.we_chat_owner_label_bg, context, themeMode)))
        }
        if (entity.isSelfMsg) {
            titleView.setTextColor(Color.WHITE)
            contentView.background = GradientDrawable().apply {
                cornerRadius = DensityUtils.dpToPxFloat(context, 10f)
                setColor(
                    ColorStateList.valueOf(
                        ThemedResources.getThemedColor(
                            R.color.we_chat_bg_color_self_msg_txt,
                            context,
                            themeMode
                        )
                    )
                )
            }
        } else {
            // For other members' messages the title takes the colour resource that own messages
            // use for their bubble, so titles on grey bubbles match the colour of own bubbles.
            titleView.setTextColor(
                ThemedResources.getThemedColor(
                    R.color.we_chat_bg_color_self_msg_txt,
                    context,
                    themeMode
                )
            )
            contentView.background = GradientDrawable().apply {
                cornerRadius = DensityUtils.dpToPxFloat(context, 10f)
                setColor(
                    ColorStateList.valueOf(
                        ThemedResources.getThemedColor(
                            R.color.we_chat_bg_color_common_msg_txt,
                            context,
                            themeMode
                        )
                    )
                )
            }
        }
    }

    override fun bindData() {
        nameView?.text = entity.sender?.name
        avatarView.setImageURI(entity.sender?.icon)
        bindGenderIcon(genderIcon, entity)
        bindGroupOwnerLabel(ownerLabel, entity)
        bindText()

        avatarView.setOnClickListener(this)
        contentView.setOnLongClickListener(this)
        contentText.setOnLongClickListener(this)
        // Avatar long-press is registered only for other members' messages and only when the
        // group's mention flag is 1.
        if (!entity.isSelfMsg) {
            if (adapter.messageView.groupInfo.cloudControl.mentionEnable == 1
            ) {
                avatarView.setOnLongClickListener(this)
            }
        }
        try {
            recyclerView.visibility = View.VISIBLE
            val pics = entity.exObj.parseAnnouncementPics()
            // 6dp is used both as the grid gap and in the item width calculation below.
            val spanSize = DensityUtils.dpToPxWithContext(context, 6f)
            // Column count follows the picture count: 1 picture gives 1 column, 2 or 4 give a
            // 2x2-style grid, and any other count, including 0, gives 3 columns.
            val spanCount = when (pics.size) {
                1 -> 1
                2, 4 -> 2
                else -> 3
            }
            val imageAdapter = AnnouncementImageAdapter(
                pics,
                (ScreenUtils2.screenWidth(context) - DensityUtils.dpToPxWithContext(context, 148f) - spanSize * 2) / 3,
                adapter.getPingbackParams(),
                { onLongClick(contentView) }
            )
            // Holders are recycled, so the previous decoration is removed before adding a new one
            // to keep gaps from stacking; on the first bind there is none and the exception is
            // swallowed.
            kotlin.runCatching { recyclerView.removeItemDecorationAt(0) }
            recyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount, spanSize, false))
            recyclerView.layoutManager = GridLayoutManager(context, spanCount)
            recyclerView.adapter = imageAdapter
        } catch (ex: Throwable) {
            recyclerView.visibility = View.GONE
        }
    }

    fun bindText() {
        val text = entity.exObj.text
        // With no announcement text the text view is hidden and bindTextContent is not called.
        if (text.isNullOrEmpty()) {
            contentText.visibility = View.GONE
            return
        }
        bindTextContent(contentText, entity, Int.MAX_VALUE)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avatar -> {
                adapter.sendPingback("20", "information", rseat = "click_profile")
                val uid = entity.sender?.uid
                MemberHomeRouter.openMemberHome(
                    context,
                    adapter.messageView.groupInfo,
                    uid,
                    "gchat_session"
                )
            }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            // The mention flag is checked again at press time, because the listener stays attached
            // after the flag changes.
            R.id.avatar -> if (adapter.messageView.groupInfo.cloudControl.mentionEnable == 1
            ) {
                onAvatarLongPress(entity)
                return true
            }
        }
        return false
    }
}
