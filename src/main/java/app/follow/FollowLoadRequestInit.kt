/*
 * Wires a follow-list load request: the success and status callbacks share the same view and
 * refresh flag, so both act on the same load.
 */
package app.follow

import app.message4.FollowEventResponse
import app.publish.ui.CallbackHolder
import com.iqiyi.evvolio.message.follow.FollowView

class FollowLoadRequestInit(
    private val view: FollowView,
    private val refresh: Boolean
) : Function1<CallbackHolder<FollowEventResponse>, Unit> {

    override fun invoke(holder: CallbackHolder<FollowEventResponse>) {
        holder.onValue = FollowLoadSuccessHandler(view, refresh)
        holder.onStatus = FollowLoadErrorHandler(view, refresh)
    }
}
