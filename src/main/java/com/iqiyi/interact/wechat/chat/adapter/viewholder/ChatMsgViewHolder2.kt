/*
 * Binds one chat text message row: bindData fills the sender's name, avatar, group-owner label and
 * gender icon from the bound entity, applyTheme recolors the texts and builds rounded backgrounds
 * from the current themeMode, and onClick opens the sender's member home page. The holder
 * registers itself as the avatar's click listener during bindData, so a tap reads whichever entity
 * is bound at that moment. The message text view is themed here but is not filled by bindData.
 */
package com.iqiyi.interact.wechat.chat.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import app.display.DensityUtils
import chat.msglist.MessageListAdapter
import org.velreren.basecore.widget.QiyiDraweeView
import app.theme4.ThemedResources
import app.wechat.utils.MemberHomeRouter

class ChatMsgViewHolder2(itemView: View, adapter: MessageListAdapter) : BaseChatViewHolder<ChatMsgEntity>(itemView, adapter) {
    private val avatarView: QiyiDraweeView = itemView.findViewById(R.id.avatar)
    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val ownerLabel: TextView = itemView.findViewById(R.id.owner_label)
    private val genderIcon: QiyiDraweeView = itemView.findViewById(R.id.gender_icon)
    private val contentView: TextView = itemView.findViewById(R.id.txt_content)

    override fun onClick(v: View?) {
        // Only taps on the avatar act; a null view or any other id is ignored.
        if (v != null && v.id == R.id.avatar) {
            val groupInfo = adapter.messageView.groupInfo
            // The group comes from the adapter's message view and the sender uid may be null when
            // the entity has no sender; the last argument tags the entry as coming from a group
            // chat session.
            MemberHomeRouter.openMemberHome(
                context,
                groupInfo,
                entity.sender?.uid,
                "gchat_session"
            )
        }
    }

    override fun applyTheme() {
        // The name and the message text share the same themed gray, so changing one resource
        // changes both.
        nameView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_icon_gray2_CLR, context, themeMode))
        val ownerLabelTextColor = ThemedResources.getThemedColor(
            org.velreren.context.R.color.base_level2_CLR, context, themeMode
        )
        ownerLabel.setTextColor(ownerLabelTextColor)

        // A fresh drawable is built on each applyTheme call, so a theme switch replaces the label
        // background instead of recoloring a shared one.
        val gradientDrawable = GradientDrawable()
        // The 4dp corner radius goes through DensityUtils so it scales with screen density.
        gradientDrawable.cornerRadius = DensityUtils.dpToPxFloat(context, 4f)
        gradientDrawable.setColor(
            ColorStateList.valueOf(
                ThemedResources.getThemedColor(
                    R.color.we_chat_owner_label_bg,
                    context,
                    themeMode
                )
            )
        )
        ownerLabel.background = gradientDrawable

        contentView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_icon_gray2_CLR, contentView.context, themeMode))

        // The message bubble follows the same pattern with 10dp corners, and its color is resolved
        // with themeMode like the others.
        val textColorDrawable = GradientDrawable()
        textColorDrawable.cornerRadius = DensityUtils.dpToPxFloat(contentView.context, 10f)
        textColorDrawable.setColor(
            ColorStateList.valueOf(
                ThemedResources.getThemedColor(
                    R.color.we_chat_bg_color_common_msg_txt, contentView.context, themeMode
                )
            )
        )
        contentView.background = textColorDrawable
    }

    override fun bindData() {
        nameView.text = entity.sender?.name
        avatarView.setImageURI(entity.sender?.icon)
        BaseChatViewHolder.bindGroupOwnerLabel(ownerLabel, entity)
        bindGenderIcon(genderIcon, entity)
        // The listener is set again on every bind; onClick then reads entity and the adapter at
        // click time rather than capturing them here.
        avatarView.setOnClickListener(this)
    }
}
