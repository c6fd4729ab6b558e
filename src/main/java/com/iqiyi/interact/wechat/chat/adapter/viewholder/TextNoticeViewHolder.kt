/*
 * Shows a gray notice line bound through bindTextContent with a limit of 5. For notices that
 * concern the signed-in user, bindData first replaces the entity's content segments with ones
 * parsed from the JSON in exObj.segments. Later applyTheme calls then render the replaced text
 * too.
 */
package com.iqiyi.interact.wechat.chat.adapter.viewholder

import android.view.View
import android.widget.TextView
import app.common2.PassportUtils
import app.theme4.ThemedResources
import chat.msglist.MessageListAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.ChatMsgEntity

/**
 * 通知灰条消息视图持有者
 */
class TextNoticeViewHolder(view: View, adapter: MessageListAdapter) :
    BaseChatViewHolder<ChatMsgEntity>(view, adapter) {

    @JvmField val textContent: TextView = view.findViewById(R.id.txt_content)

    override fun applyTheme() {
        // Notices are bound with the same limit of 5 in both applyTheme and bindData.
        bindTextContent(textContent, entity, 5)
    }

    /**
     * The five checks compare exObj.uid (join, self withdraw) or exObj.ownerUid (kick and both
     * member-withdraw kinds) with the current user id from PassportUtils.
     */
    override fun bindData() {
        // 与当前用户相关的通知，使用扩展信息中的分段内容
        if ((entity.isUserJoinMsg() && entity.exObj.uid == PassportUtils.getUserId2()) ||
            (entity.isUserKickedMsg() && entity.exObj.ownerUid == PassportUtils.getUserId2()) ||
            (entity.isWithdrawSelfMsg() && entity.exObj.uid == PassportUtils.getUserId2()) ||
            (entity.isWithdrawMemberMsg() && entity.exObj.ownerUid == PassportUtils.getUserId2()) ||
            (entity.isWithdrawMemberAndKickMsg() && entity.exObj.ownerUid == PassportUtils.getUserId2())) {
            // runCatching swallows any parse failure, including a null result from Gson that makes
            // toMutableList throw, so the original segments stay; if content is null the
            // assignment is skipped.
            runCatching {
                val listType = object : TypeToken<List<ChatMsgEntity.Content.Segment>>() {}.type
                val segments = Gson().fromJson<List<ChatMsgEntity.Content.Segment>>(
                    entity.exObj.segments,
                    listType
                )
                entity.content?.segments = segments.toMutableList()
            }
        }

        bindTextContent(textContent, entity, 5)
    }

    /**
     * Notice colors do not depend on the sender: the name is always themed green and the content
     * themed gray.
     */
    override fun getNameColor(): Int {
        return ThemedResources.getThemedColor(
            R.color.we_chat_green_color,
            context,
            themeMode
        )
    }

    override fun getContentColor(): Int {
        return ThemedResources.getThemedColor(
            org.velreren.context.R.color.base_icon_gray2_CLR,
            context,
            themeMode
        )
    }
}
