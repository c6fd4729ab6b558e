/*
 * Removes one like event from the adapter's list, then notifies the adapter that the item at the
 * given position was removed.
 */
package app.like

import com.iqiyi.evvolio.message.like.LikeAdapter
import com.iqiyi.evvolio.message.like.LikeEntity

internal class LikeRemoveTask(
    private val position: Int,
    private val adapter: LikeAdapter,
    private val event: LikeEntity.Data.Event?
) : Function0<Unit> {

    override fun invoke() {
        adapter.events.remove(event)
        adapter.notifyItemRemoved(position)
    }

}
