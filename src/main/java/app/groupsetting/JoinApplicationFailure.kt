/*
 * Status callback for a failed join-application list request: it shows the error state only when
 * loadMore is set, and always hides the loading view and stops the list view.
 */
package app.groupsetting

import android.view.View
import com.iqiyi.interact.wechat.setting.activity.JoinApplicationActivity

class JoinApplicationFailure(private val activity: JoinApplicationActivity, private val loadMore: Boolean) : Function3<Boolean, String, String, Unit> {
    override fun invoke(status: Boolean, code: String, msg: String) {
        with(activity) {
            if (loadMore) {
                showErrorState(true)
            }
            loadingView?.visibility = View.GONE

            memberListView?.stop()
        }
    }

}
