/*
 * Wires the callback holder for a latest-messages request: results go to LatestMsgSuccess and
 * status to LatestMsgFailure, both given the same controller and smooth-scroll flag.
 */
package app.chat.request

import app.chat.CallbackHolder
import app.chat.LatestMessagesResponse

/**
 * 获取最新历史消息的网络请求block
 */
class LatestMsgRequestBlock(
    private val manager: MessageJumpController,
    private val smoothScroll: Boolean,
) : (CallbackHolder<LatestMessagesResponse>) -> Unit {
    override fun invoke(holder: CallbackHolder<LatestMessagesResponse>) {
        with(holder) {
            resultCallback = LatestMsgSuccess(manager, smoothScroll)
            statusCallback = LatestMsgFailure(manager, smoothScroll)
        }
    }

}
