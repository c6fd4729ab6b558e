package app.chat.request

import app.chat.LatestMessagesResponse
import com.iqiyi.interact.wechat.chat.view.JoinGroupWelcomeTask

class LatestMsgSuccess(
    private val manager: MessageJumpController,
    private val smoothScroll: Boolean,
) : (String?, LatestMessagesResponse) -> Unit {
    override fun invoke(p1: String?, res: LatestMessagesResponse) {
        val response = res.data
        // Only a non-empty page replaces the list; an empty or missing one keeps the current
        // items.
        if (res.data != null && !response?.messages.isNullOrEmpty()) {
            // The old items are dropped and reported before appending, so the list then holds only
            // this response.
            manager.adapter.items.clear()
            manager.adapter.notifyDataSetChanged()
            manager.adapter.appendItems(res.data!!.messages)
            manager.messageView.scrollToBottom()
            // A shrunk step (g_2(1, res, manager), posted 100 ms later with this response) stood here; it is not in the tree.
        }
        // Removing any pending refreshTask first keeps one queued at most; this runs even when the
        // page is empty.
        manager.handler.removeCallbacks(manager.refreshTask)
        manager.handler.post(manager.refreshTask)
        manager.messageView.recyclerView?.postDelayed(
            JoinGroupWelcomeTask(manager.messageView, smoothScroll),
            200
        )
    }
}
