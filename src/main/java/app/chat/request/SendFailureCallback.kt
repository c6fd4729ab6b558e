/*
 * Handles a failed send status. It first lets the completion callback release the send queue, then
 * broadcasts MSG_SEND_FAILED with the message id and the error code. For one specific error code,
 * it also shows the server's error text as a toast.
 */
package app.chat.request

import android.os.Bundle
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import chat2.ChatEventManager
import debug.DebugLog
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext
import org.velreren.video.module.api.wechat.ChatEventType

/**
 * 消息发送失败的回调
 */
class SendFailureCallback(
    private val failureCallback: RequestCompleteCallback?,
    private val entity: ChatMsgEntity
) : (Boolean, String, String) -> Unit {

    override fun invoke(isSuccess: Boolean, errorCode: String, errorMsg: String) {
        DebugLog.debug(ChatMsgSendManager.TAG, "send text msg request fail")
        // 回调ChatMsgSendManager中处理消息发送结果
        failureCallback?.invoke(isSuccess, errorCode, errorMsg)
        ChatEventManager.notifyObservers(ChatEventType.Local.MSG_SEND_FAILED, Bundle().apply {
            putString("message_id", entity.id)
            putString("error_code", errorCode)
        })
        // Only this code shows errorMsg to the user; any other failure reaches observers alone.
        if (errorCode == "C00015") {
            ToastUtils.defaultToast(QyContext.getAppContext(), errorMsg)
        }
    }
}
