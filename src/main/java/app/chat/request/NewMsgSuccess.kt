/*
 * Handles a successful fetch of messages after an anchor. It updates whether more can be fetched
 * and inserts the historyAfterAnchor page just after the anchor's position, cutting the page at
 * the first message already shown. It then clears fetchingNew.
 */
package app.chat.request

import app.chat.HistoryMessagesResponse
import debug.DebugLog

class NewMsgSuccess(
    private val manager: MessageJumpController,
    private val anchorId: String?,
) : (String?, HistoryMessagesResponse) -> Unit {
    override fun invoke(p1: String?, res: HistoryMessagesResponse) {
        DebugLog.debug("MsgRequestManager", "isGettingNewMsg success")
        // A missing data or page leaves hasMore null, which turns enabled off.
        manager.enabled = res.data?.historyAfterAnchor?.hasMore == true//是否还有更多历史消息数据
        val chatAdapter = manager.adapter
        val messages = res.data?.historyAfterAnchor?.messages
        if (!messages.isNullOrEmpty()) {
            var duplicateIndex = -1
            for ((index, entity) in messages.withIndex()) {
                if (chatAdapter.items.contains(entity)) {
                    duplicateIndex = index
                    break
                }
            }
            DebugLog.debug("MsgRequestManager", "getNewMsg, duplicateIndex:${duplicateIndex}")
            // Insertion starts one past indexOfTimestamp(anchorId); e.g. an anchor at 4 puts the
            // page from position 5. After a duplicate, the gap marker lastMsgId is blanked, so the
            // log reports an empty msgGapId.
            if (duplicateIndex > -1) {
                chatAdapter.insertItems(
                    chatAdapter.indexOfTimestamp(anchorId) + 1,
                    messages.subList(0, duplicateIndex)
                )
                manager.lastMsgId = ""//置空
                DebugLog.debug("MsgRequestManager", "getNewMsg, find duplicate data")
            } else {
                chatAdapter.insertItems(
                    chatAdapter.indexOfTimestamp(anchorId) + 1,
                    messages
                )
            }
            val msgGapId = manager.lastMsgId
            DebugLog.debug(
                "MsgRequestManager",
                "getNewMsg, msgGapId:$msgGapId, msgGapIndex：${chatAdapter.indexOfMsgId(msgGapId)}"
            )
        }
        // fetchingNew is reset on every success, an empty page included.
        manager.fetchingNew = false
    }
}
