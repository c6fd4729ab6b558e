package app.publish.ui

import app.effects.LimitDialog
import com.iqiyi.evvolio.publish.util.PublishLimitConfigUtil

/**
 * Shows the publish-limit dialog of a publish activity (BasePublishActivity.showLimitDialogIfNeeded
 * posts it 500 ms later). It runs after a delay, so it does nothing once the activity is finishing;
 * afterCallback runs when the dialog is dismissed.
 */
class LimitDialogRunnable(
    private val activity: BasePublishActivity,
    private val limitInfo: PublishLimitConfigUtil.PublishLimitConfig,
    private val afterCallback: (() -> Unit)?,
) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        LimitDialog(activity, limitInfo.limitTimes) { afterCallback?.invoke() }.show()
    }
}
