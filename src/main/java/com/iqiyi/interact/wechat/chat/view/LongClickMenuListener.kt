/*
 * Handles the withdraw item of a message's long-press menu. After a pingback, a user's own message
 * is withdrawn by server request if its send status is SUCCESS; for any other status a local
 * withdraw event is broadcast through ChatEventManager, and a PENDING message's id is also
 * recorded for later withdrawal. Another user's message can be withdrawn only through a
 * confirmation dialog, and only by the owner or by an admin when the sender is not the owner. The
 * menu popup held by MessageMenuPopup is dismissed in every branch.
 */
package com.iqiyi.interact.wechat.chat.view

import android.content.Context
import android.os.Bundle
import android.view.View
import com.iqiyi.interact.wechat.Constant.MsgSendStatus
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import debug.DebugLog
import app.wechat.dialog.WithdrawMsgDialog
import chat2.ChatEventManager
import chat.msglist.MessageListAdapter
import org.velreren.video.module.api.wechat.ChatEventType
import app.chat.request.ChatMsgSendManager
import app.chat.WithdrawMessageRequest

class LongClickMenuListener(val adapter: MessageListAdapter, val entity: ChatMsgEntity, val groupInfo: GroupInfoEntity, val anchorView: View, val title: String, val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pointParams = mutableMapOf("yqk_msgtype" to entity.pingbackMsgType())

        adapter.sendPingback(
            "20",
            "gchat_msg",
            pointParams,
            "withdraw_msg"
        )
        DebugLog.debug(
            "LongClickPopWindow",
            "sendStatus:" + entity.sendStatus
        )
        val isSelf = entity.isSelfMsg

        if (isSelf) {
            // The request's status callback uses mode 0, which toasts the server's msg on success
            // or a fixed retry text on failure.
            if (entity.sendStatus === MsgSendStatus.SUCCESS) {
                WithdrawMessageRequest(
                    groupInfo.groupId, entity.id
                ).send { it.statusCallback = DeletePublishResultCallback(context, 0) }

            } else {
                // Every status other than SUCCESS reaches this branch; only PENDING also records
                // the id in withdrawMsgFakeIds.
                if (entity.sendStatus === MsgSendStatus.PENDING) {
                    // still sending: remember the id so the message is withdrawn later
                    DebugLog.debug("ChatMsgSendManager", "withdrawMsgLater, entity:$entity")
                    ChatMsgSendManager.withdrawMsgFakeIds.add(entity.id)
                }
                val eventType = ChatEventType.Local.WITHDRAW_SELF_MSG
                val data = Bundle()
                data.putString("chat_event_type", "chat_event_from_local")
                data.putString("group_id", entity.groupId)
                data.putString("message_id", entity.id)

                val withdrawEntity =
                    ChatMsgSendManager.createFakeEntity(entity.groupId ?: "")
                withdrawEntity.type = ChatMsgEntity.MessageType.SYSTEM.type
                withdrawEntity.subType =
                    ChatMsgEntity.SysSubMsgType.SELF_MSG_WITHDRAW.type
                val content = ChatMsgEntity.Content()
                content.contentType = ChatMsgEntity.ContentType.TEXT.type
                val segment = ChatMsgEntity.Content.Segment()
                segment.type = ChatMsgEntity.SegmentType.TEXT.type
                segment.content = "你 撤回了一条消息"
                content.segments = mutableListOf(segment)
                withdrawEntity.content = content
                // Observers of WITHDRAW_SELF_MSG receive the group id, the withdrawn message id
                // and this replacement system entity in one Bundle.
                data.putSerializable("message_entity", withdrawEntity)
                ChatEventManager.notifyObservers(eventType, data)

            }

        } else {
            // For example, an admin who is not the owner gets no dialog for a message from the
            // owner but does get one for an ordinary member's message; a plain member gets no
            // dialog at all.
            if (groupInfo.isOwner || (groupInfo.isAdmin && entity.sender?.uid != groupInfo.owner)) {
                val withdrawMsgDialog = WithdrawMsgDialog(
                    anchorView.context,
                    title,
                    WithdrawMsgCallback(groupInfo, entity, adapter, context)
                )
                val dialog = withdrawMsgDialog.dialog
                // The show guard skips show when the dialog is already visible.
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }
        // The popup is dismissed only if the reference is set, still holds a popup, and that popup
        // is showing.
        if (MessageMenuPopup.popupRef != null && MessageMenuPopup.popupRef!!.get() != null && MessageMenuPopup.popupRef!!.get()!!.isShowing)
            MessageMenuPopup.popupRef?.get()?.dismiss()
    }
}
