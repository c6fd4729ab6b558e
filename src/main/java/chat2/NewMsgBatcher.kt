package chat2

import com.iqiyi.interact.wechat.entity.ChatMsgEntity

/**
 * Keeps the chat messages that arrived by push until their group is opened; the group page
 * removes the ones of its group when it loads (GroupLoadHandler).
 */
class NewMsgBatcher {
    private val cachedMessages = ArrayList<ChatMsgEntity>()

    fun onMessagesReceived(entries: List<ChatMsgEntity>) {
        cachedMessages.addAll(entries)
    }

    fun getCachedMessages(): MutableList<ChatMsgEntity> = cachedMessages
}
