/*
 * Handles a failed episode count request: it always shows the error state, hides the loading view
 * and stops the list, and it ignores the three status arguments.
 */
package app.calbetra

import android.view.View
import com.iqiyi.interact.wechat.related.activity.RelatedEpisodeActivity

/**
 * 选集失败处理类
 */
class EpisodeFailureHandler(
    private val activity: RelatedEpisodeActivity
) : (Boolean, String, String) -> Unit {

    override fun invoke(arg1: Boolean, code: String, msg: String) {
        activity.showErrorState(true)
        activity.loadingView?.visibility = View.GONE
        activity.recyclerView?.stop()
    }
}
