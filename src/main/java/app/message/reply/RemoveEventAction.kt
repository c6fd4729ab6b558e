/*
 * Deletes the event from the adapter's item list and notifies the RecyclerView that the row at the
 * captured position was removed.
 */
package app.message.reply

import com.iqiyi.evvolio.message.atandreply.AtAndReplyAdapter
import com.iqiyi.evvolio.message.atandreply.AtAndReplyEntity

class RemoveEventAction(
    private val position: Int,
    private val adapter: AtAndReplyAdapter,
    private val event: AtAndReplyEntity.Data.Event?
) :
    () -> Unit {
    override fun invoke() {
        event?.let { adapter.items.remove(it) }
        adapter.notifyItemRemoved(position)
    }
}
