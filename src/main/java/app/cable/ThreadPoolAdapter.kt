package app.cable

import org.velreren.video.module.utils.ThreadUtils
import thread.run_work

class ThreadPoolAdapter : ThreadUtils.IThreadPool {
    override fun execute(runnable: Runnable, tag: String) {
        run_work(runnable, tag).post()
    }

    override fun execute(runnable: Runnable, delay: Long, tag: String) {
        // The delay is narrowed with toInt, so values outside the Int range wrap around.
        run_work(runnable, tag).postDelayed(delay.toInt())
    }
}
