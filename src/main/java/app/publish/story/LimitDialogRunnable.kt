package app.publish.story

import androidx.window.embedding.p0
import app.effects.LimitDialog
import com.iqiyi.evvolio.publish.util.PublishLimitConfigUtil

class LimitDialogRunnable(
    private val fragment: StoryPublishFragment,
    private val limitInfo: PublishLimitConfigUtil.PublishLimitConfig,
    private val callback: p0,
) : Runnable {
    override fun run() {
        // Runs after a delay, so it does nothing if the fragment has lost its context by then.
        val ctx = fragment.context ?: return
        val times = limitInfo.limitTimes
        // The dialog gets the configured limit count to display; callback runs when it is dismissed
        // (as app.publish.ui.LimitDialogRunnable does).
        LimitDialog(ctx, times) { callback.invoke() }.show()
    }
}
