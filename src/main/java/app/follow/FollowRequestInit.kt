/*
 * Wires a follow-user request so that only its success callback is set, bound to the list
 * position, label and event of the row being followed.
 */
package app.follow

import android.widget.TextView
import app.message4.FollowUserResponse
import app.publish.ui.CallbackHolder
import com.iqiyi.evvolio.message.follow.FollowEntity
import com.iqiyi.evvolio.message.follow.FollowMessageAdapter

class FollowRequestInit(
    private val position: Int,
    private val textView: TextView,
    private val adapter: FollowMessageAdapter,
    private val event: FollowEntity.Data.Event?
) : Function1<CallbackHolder<FollowUserResponse>, Unit> {

    override fun invoke(holder: CallbackHolder<FollowUserResponse>) {
        holder.onValue = FollowSuccessCallback(position, textView, adapter, event)
    }
}
