/*
 * Handles a successful jump-to-anchor history response: hides the jump-up button, prepends the
 * historyAfterAnchor page without repeating messages the adapter already holds, scrolls to the
 * top, and passes the historyBeforeAnchor page to SubmitListRunnable 100 ms later.
 */
package app.chat.request

import androidx.core.view.isGone
import app.chat.HistoryMessagesResponse
import com.iqiyi.interact.wechat.chat.view.ScrollToPositionRunnable
import debug.DebugLog

class HistoryMsgSuccess(
    private val manager: MessageJumpController,
) : (String?, HistoryMessagesResponse) -> Unit {
    override fun invoke(p1: String?, res: HistoryMessagesResponse) {
        manager.jumpUpBtn.isGone = true
        val chatAdapter = manager.adapter
        val beforeMessages = res.data?.historyAfterAnchor?.messages
        val afterMessages = res.data?.historyBeforeAnchor?.messages
        // The scan stops at the first fetched message already in the adapter; e.g. fetched [a, b,
        // c] with c present gives duplicateIndex 2.
        if (!beforeMessages.isNullOrEmpty()) {
            var duplicateIndex = -1
            for ((index, entity) in beforeMessages.withIndex()) {
                if (chatAdapter.items.contains(entity)) {
                    duplicateIndex = index
                    break
                }
            }
            // subList(0, duplicateIndex) keeps [a, b] in that example; a duplicate at index 0
            // prepends nothing.
            if (duplicateIndex > -1) {
                //截取新数据，直接放前面
                chatAdapter.prependItems(beforeMessages.subList(0, duplicateIndex))
                DebugLog.debug("MsgRequestManager", "find duplicate data")
            } else {
                // The adapter's first message id is saved before prepending, so lastMsgId marks
                // where the fetched page meets the messages loaded earlier.
                manager.lastMsgId = chatAdapter.findFirstMsg()?.id
                chatAdapter.prependItems(beforeMessages)
                val msgGapId = manager.lastMsgId
                val msgGapIndex = chatAdapter.indexOfMsgId(msgGapId)
                DebugLog.debug("MsgRequestManager", "msgGapId：${msgGapId}, msgGapIndex：${msgGapIndex}")
            }
        }
        // The list goes to its top, where the fetched messages before the anchor now stand.
        manager.messageView.recyclerView?.post(ScrollToPositionRunnable(manager.messageView, 0))
        manager.recycler?.postDelayed(
            SubmitListRunnable(
                afterMessages,
                manager
            ), 100
        )
    }
}
