package app.chat.request

import app.chat.CallbackHolder
import app.chat.HistoryMessagesResponse
import im.atuser.ui.ActionCallback

/**
 * 获取最新历史消息的网络请求block
 */
class NewMsgRequestBlock(
    private val manager: MessageJumpController,
    private val anchorId: String?,
) : (CallbackHolder<HistoryMessagesResponse>) -> Unit {
    /**
     * Fills the holder with this request's callbacks: NewMsgSuccess for results, an ActionCallback
     * built with 1 and the manager for status.
     */
    override fun invoke(holder: CallbackHolder<HistoryMessagesResponse>) {
        with(holder) {
            resultCallback = NewMsgSuccess(manager, anchorId)
            statusCallback = ActionCallback(1, manager)
        }
    }

}
