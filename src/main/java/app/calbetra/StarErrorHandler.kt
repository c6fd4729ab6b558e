/*
 * Handles a failed star search: only a refresh shows the error state, and every failure hides the
 * loading view and calls stop on the list.
 */
package app.calbetra

import android.view.View
import com.iqiyi.interact.wechat.related.activity.CalbeTraActivity

/**
 * 明星错误处理类
 */
class StarErrorHandler(
    private val activity: CalbeTraActivity,
    private val refresh: Boolean
) : (Boolean, String, String) -> Unit {

    override fun invoke(arg1: Boolean, code: String, msg: String) {
        if (refresh) {
            activity.showErrorState(true)
        }
        activity.loadingView?.visibility = View.GONE
        activity.recyclerView?.stop()
    }
}
