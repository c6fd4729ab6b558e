/*
 * Reports a playback detail record, but only after other code has set the shared initialized flag.
 * Each call first posts a pause-time save, stamped with the current elapsed-realtime clock, to the
 * main thread. It then runs a statistics task on the utility's scheduler, with null IDs passed as
 * empty strings.
 */
package pingback4

import android.content.Context
import android.os.SystemClock
import app.statistics2.MainThreadUtil
import app.statistics2.PauseTracker
import app.statistics2.StatisticsDetailTask
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

object PingbackSender {
    /**
     * Nothing here sets this flag. While it is false, send returns before posting or scheduling
     * anything.
     */
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmStatic
    fun send(context: Context?, aid: String?, tvId: String?, cid: String?, pid: String?, playTime: Long, sid: String?, sidTime: String?) {
        context ?: return
        if (!initialized.get()) {
            return
        }
        // elapsedRealtime counts from boot and ignores wall-clock changes, so the saved pause
        // stamp cannot jump when the user changes the time.
        val now = SystemClock.elapsedRealtime()
        val saveTask = PauseTracker.SaveLastPauseTask(context, now)
        // Only the latest pause-save task stays queued on the main thread
        MainThreadUtil.postOnMain(saveTask)
        val task = StatisticsDetailTask(context.applicationContext, aid.orEmpty(), tvId.orEmpty(), cid.orEmpty(), pid.orEmpty(), playTime, sid.orEmpty(), sidTime.orEmpty())
        (MainThreadUtil.scheduler as Executor).execute(task)
    }

}
