package app.chat.request

import app.chat.CallbackHolder
import app.chat.HistoryMessagesResponse

/**
 * 获取最新历史消息的网络请求block
 */
class NewMsgRequestBlock(
    private val manager: MessageJumpController,
    private val anchorId: String?,
) : (CallbackHolder<HistoryMessagesResponse>) -> Unit {
    /**
     * Fills the holder with this request's callbacks: NewMsgSuccess for results, NewMsgFailure
     * for status.
     */
    override fun invoke(holder: CallbackHolder<HistoryMessagesResponse>) {
        with(holder) {
            resultCallback = NewMsgSuccess(manager, anchorId)
            statusCallback = NewMsgFailure(manager)
        }
    }

}
