package app.publish.story

import androidx.compose.material.l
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
        val noop = l(callback, 4)
        // The dialog gets the configured limit count to display.
        LimitDialog(ctx, times, noop).show()
    }
}
