/*
 * Implements the video module's thread pool interface by posting each runnable to JobManagerUtils
 * under its tag, optionally after a delay.
 */
package app.cable

import org.velreren.basecore.jobquequ.JobManagerUtils
import org.velreren.video.module.utils.ThreadUtils

class ThreadPoolAdapter : ThreadUtils.IThreadPool {
    override fun execute(runnable: Runnable, tag: String) {
        JobManagerUtils.postRunnable(runnable, tag)
    }

    override fun execute(runnable: Runnable, delay: Long, tag: String) {
        JobManagerUtils.postRunnable(runnable, 1, delay, "", tag)
    }
}
