/*
 * On a failed follow-list load, shows the empty view only for a refresh, then hides the loading
 * indicator and stops the list view.
 */
package app.follow

import android.view.View
import com.iqiyi.evvolio.message.follow.FollowView

class FollowLoadErrorHandler(
    private val view: FollowView,
    private val isRefresh: Boolean
) : Function3<Boolean, String, String, Unit> {

    override fun invoke(fromAdapter: Boolean, code: String, msg: String) {
        if (isRefresh) view.setEmptyView(true)
        view.mLoadingView?.visibility = View.GONE
        view.mRv?.stop()
    }
}
