/*
 * Wires the callback holder for an older-messages request: OldMsgSuccess gets results along with
 * the direction value, and OldMsgFailure gets status reports.
 */
package app.chat.request

import app.chat.CallbackHolder
import app.chat.HistoryMessagesResponse

/**
 * 获取历史消息的网络请求block
 */
class OldMsgRequestBlock(
    private val manager: MessageJumpController,
    private val direction: Int,
) : (CallbackHolder<HistoryMessagesResponse>) -> Unit {
    override fun invoke(holder: CallbackHolder<HistoryMessagesResponse>) {
        with(holder) {
            resultCallback = OldMsgSuccess(manager, direction)
            statusCallback = OldMsgFailure(manager)
        }
    }
}
