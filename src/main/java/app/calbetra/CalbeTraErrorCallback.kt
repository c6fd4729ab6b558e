/*
 * Handles a failed CalbeTra request by putting the activity into its error state, hiding the
 * loading view and stopping the recycler view. All three arguments are ignored.
 */
package app.calbetra

import android.view.View
import com.iqiyi.interact.wechat.related.activity.CalbeTraActivity

class CalbeTraErrorCallback(
    private val activity: CalbeTraActivity
) : (Boolean, String, String) -> Unit {

    override fun invoke(networkError: Boolean, code: String, msg: String) {
        with(activity) {
            showErrorState(true)
            loadingView?.visibility = View.GONE
            recyclerView?.stop()
        }
    }
}
