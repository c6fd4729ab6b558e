/*
 * Handles a successful fetch of messages before an anchor. It records whether more remain and
 * places the historyBeforeAnchor page according to the direction value. When nothing more remains,
 * it puts a timestamp entity at the list head. fetchingOld is cleared at the end, even for an
 * empty page.
 */
package app.chat.request

import app.chat.HistoryMessagesResponse
import app.model3.ChatTimestampEntity
import app.model3.EntityInfo
import debug.DebugLog

class OldMsgSuccess(
    private val manager: MessageJumpController,
    private val direction: Int,
) : (String?, HistoryMessagesResponse) -> Unit {
    override fun invoke(p1: String?, res: HistoryMessagesResponse) {
        DebugLog.debug("MsgRequestManager", "isGettingOldMsg success")
        manager.canLoadMore = res.data?.historyBeforeAnchor?.hasMore == true
        val chatAdapter = manager.adapter
        val messages = res.data?.historyBeforeAnchor?.messages
        if (!messages.isNullOrEmpty()) {
            // Directions 0 and 2 prepend the whole page, and 3 inserts it one before the lastMsgId
            // marker's index. Any other direction places nothing but still logs.
            when (direction) {
                0,
                2 -> {
                    chatAdapter.prependItems(messages)
                }

                3 -> {
                    var duplicateIndex = -1
                    // This scan runs from the end; e.g. [a, b, c, d] with b shown gives 1, and
                    // subList(1, 4) keeps [b, c, d], the duplicate included.
                    for (index in (messages.lastIndex downTo 0)) {
                        if (chatAdapter.items.contains(messages[index])) {
                            duplicateIndex = index
                            break
                        }
                    }
                    if (duplicateIndex > -1) {
                        //从最后一条重复数据处截取
                        val newMessages = messages.subList(duplicateIndex, messages.size)
                        chatAdapter.insertItems(chatAdapter.indexOfMsgId(manager.lastMsgId) - 1, newMessages)
                        manager.lastMsgId = ""
                        DebugLog.debug("MsgRequestManager", "getOldMsg, find duplicate data")
                    } else {
                        chatAdapter.insertItems(chatAdapter.indexOfMsgId(manager.lastMsgId) - 1, messages)
                        // With no overlap, the marker moves to the id of the first fetched message
                        // as found in the adapter.
                        manager.lastMsgId = chatAdapter.findMsgById(messages.firstOrNull()?.id)?.id
                    }
                }
            }
            val msgGapId = manager.lastMsgId
            val msgGapIndex = chatAdapter.indexOfMsgId(msgGapId)
            DebugLog.debug("MsgRequestManager", "getOldMsg, from：$direction, msgGapId：${msgGapId}, msgGapIndex：${msgGapIndex}")
        }
        // A head timestamp is added only when the first item is not already a ChatTimestampEntity
        // and its timeStamp parses as a Long.
        if (!manager.canLoadMore
        ) {
            val data = chatAdapter.items
            if (!(data.firstOrNull() is ChatTimestampEntity)) {
                val timestampEntity = data.firstOrNull() as EntityInfo?
                val time = timestampEntity?.timeStamp?.toLongOrNull()
                if (time != null) {
                    val timestamp = ChatTimestampEntity("$time")
                    data.add(0, timestamp)
                    chatAdapter.notifyItemInserted(0)
                }
            }
        }
        manager.fetchingOld = false
    }
}
