/*
 * Passed to SendMessageRequest.post to fill the request's callback holder: the result slot gets a
 * SendSuccessCallback and the status slot a SendFailureCallback, both bound to the same entity and
 * caller callbacks.
 */
package app.chat.request

import app.chat.CallbackHolder
import app.chat.SendMsgResponse
import com.iqiyi.interact.wechat.entity.ChatMsgEntity

class SendRequestBlock(
    private val entity: ChatMsgEntity,
    private val successCallback: ((String?, SendMsgResponse) -> Unit)?,
    private val failureCallback: RequestCompleteCallback?)
    : (CallbackHolder<SendMsgResponse>) -> Unit {

    override fun invoke(callbacks: CallbackHolder<SendMsgResponse>) {
        callbacks.resultCallback = SendSuccessCallback(entity, successCallback)
        callbacks.statusCallback = SendFailureCallback(failureCallback, entity)
    }
}
