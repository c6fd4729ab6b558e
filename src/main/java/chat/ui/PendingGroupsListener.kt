/*
 * Observes typed events and, when the event data is a non-empty list, casts each element to String
 * and passes it to ChatMsgSendManager.addImageTask with the fragment's current groupId.
 */
package chat.ui

import app.chat.request.ChatMsgSendManager
import livedata.TypedEvent
import livedata.ValueObserver

/**
 * 事件数据变化监听器。
 * 事件携带非空的字符串列表时，逐项交给 ChatMsgSendManager 按当前群处理。
 */
class PendingGroupsListener(
    private val fragment: GroupChatFragment
) : ValueObserver<TypedEvent<*>?> {

    override fun onChanged(value: TypedEvent<*>?) {
        if (value != null) {
            val data = value.data
            // Null events, null data and empty lists are ignored.
            if (data != null && (data as ArrayList<*>).isNotEmpty()) {
                for (imgPath in value.data as ArrayList<*>) {
                    ChatMsgSendManager.addImageTask(fragment.groupId, imgPath as String)
                }
            }
        }
    }
}
