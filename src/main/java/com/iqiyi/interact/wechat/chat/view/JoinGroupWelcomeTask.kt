/*
 * Runnable that, for a member who is not the group owner, appends a locally built system welcome
 * message to the chat list and scrolls to the bottom. It fires when forceWelcome is true or when
 * the fragment arrived with argument is_join equal to "1".
 */
package com.iqiyi.interact.wechat.chat.view

import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import app.chat.request.ChatMsgSendManager

class JoinGroupWelcomeTask(private val presenter: WeChatMsgView, private val forceWelcome: Boolean) : Runnable {

    override fun run() {
        // A missing fragment, arguments bundle or key yields null, which is not "1", so isJoin is
        // false.
        val isJoin = presenter.weChatFragment?.arguments?.getString(
            "is_join"
        ) == "1"
        if (!presenter.groupInfo.isOwner
            && (forceWelcome || isJoin)
        ) {
            // The entity comes from createFakeEntity for this session and is only appended to the
            // adapter; nothing in run sends it.
            val joinEntity = ChatMsgSendManager.createFakeEntity(presenter.sessionId)
            joinEntity.type = ChatMsgEntity.MessageType.SYSTEM.type
            joinEntity.subType =
                ChatMsgEntity.SysSubMsgType.USER_JOIN.type
            val content = ChatMsgEntity.Content()
            content.contentType = ChatMsgEntity.ContentType.TEXT.type
            val segment = ChatMsgEntity.Content.Segment().apply {
                this.type =
                    ChatMsgEntity.SegmentType.TEXT.type
                this.content =
                    "欢迎新朋友！\n请大家友好交流，同时提醒请注意甄别群内信息，谨防广告、虚假信息。"
            }
            content.segments = mutableListOf(segment)
            joinEntity.content = content
            presenter.mAdapter.appendItem(joinEntity)
            // Scrolling after the append keeps the new welcome text in view.
            presenter.scrollToBottom()

        }
    }
}
