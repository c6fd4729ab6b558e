package app.follow

import app.skin.ui.CallbackHolder
import com.iqiyi.evvolio.message.follow.FollowView

class FollowLoadRequestInit(
    private val view: FollowView,
    private val refresh: Boolean
) : Function1<CallbackHolder, Unit> {

    /**
     * Both handlers get the same refresh flag, so a first page and a later page are handled
     * differently on success and on failure.
     */
    override fun invoke(holder: CallbackHolder) {
        holder.valueCallback = FollowLoadSuccessHandler(view, refresh)
        holder.statusCallback = FollowLoadErrorHandler(view, refresh)
    }
}
