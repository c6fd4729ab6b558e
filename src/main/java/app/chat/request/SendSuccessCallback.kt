/*
 * Runs after the server accepts a message. It hands the response to the caller's callback, which
 * in the queue path releases the queue. If the fake id was marked, it withdraws the message
 * straight away. Finally it announces MSG_SEND_SUCCESS with the real id and the fake id, and sends
 * a success pingback.
 */
package app.chat.request

import android.os.Bundle
import app.chat.CallbackHolder
import app.chat.SendMsgResponse
import app.chat.WithdrawMessageRequest
import app.chat.WithdrawMessageResponse
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import com.iqiyi.video.cmp.message.shared.ItemKeySelector
import debug.DebugLog
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.video.module.api.wechat.ChatEventType

/**
 * 消息发送成功的回调
 */
class SendSuccessCallback(
    private val entity: ChatMsgEntity,
    private val callback: ((String?, SendMsgResponse) -> Unit)?
) : (String?, SendMsgResponse) -> Unit {

    override fun invoke(code: String?, response: SendMsgResponse) {
        DebugLog.debug(ChatMsgSendManager.TAG, "send msg request success, entity:$entity")
        callback?.invoke(code, response)

        // 检查是否需要自动撤回
        val groupId = entity.groupId
        val realMsgId = response.data?.messageId

        val originMsgId = entity.timestamp
        // The withdraw list is keyed by the fake entity's timestamp, which createFakeEntity sets
        // equal to its id; remove returns true only if the entity was listed, and it clears the
        // mark so the withdrawal happens once.
        val needWithDraw = ChatMsgSendManager.withdrawMsgFakeIds.remove(originMsgId)

        DebugLog.debug(ChatMsgSendManager.TAG, "checkIfShouldWithdraw, withdrawMsgFakeIds：${ChatMsgSendManager.withdrawMsgFakeIds}")
        DebugLog.debug(ChatMsgSendManager.TAG, "checkIfShouldWithdraw, realMsgId:$realMsgId, originMsgId:$originMsgId, needWithDraw:$needWithDraw")

        if (needWithDraw) {
            // A missing server id is recorded as an empty string, while the withdraw request still
            // receives realMsgId as it is, possibly null.
            ChatMsgSendManager.withdrawnMsgIds.add(realMsgId ?: "")
            //发消息成功后，自动撤回消息
            WithdrawMessageRequest(groupId, realMsgId).get(ItemKeySelector<CallbackHolder<WithdrawMessageResponse>>(1)::invoke)
        }

        // Observers match the pending entry to the server message through the fake id read from
        // entity.exObj.
        ChatEventManager.notifyObservers(ChatEventType.Local.MSG_SEND_SUCCESS, Bundle().apply {
            putString("message_id", response.data?.messageId)
            putString("fake_id", entity.exObj.fakeId)
        })

        // msg_id becomes the text "null" when the response has no message id, because toString is
        // called on a nullable String.
        PingbackMaker.act("20", mutableMapOf(
            "rpage" to "gchat_session",
            "block" to "publish_box",
            "rseat" to "sent_success",
            "groupid" to response.data?.gid,
            "grouptype" to "1",
            "a" to "ql",
            "msg_id" to response.data?.messageId.toString()
        )).send()
    }
}
