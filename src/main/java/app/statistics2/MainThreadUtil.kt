package app.statistics2

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * 任务投递工具。
 *
 * 使用方式：
 * ```kotlin
 * // 投递 Runnable
 * MainThreadUtil.postOnMain { /* 任务代码 */ }
 *
 * // 获取后台句柄
 * val handler = MainThreadUtil.getWorkerHandler()
 * handler.post { /* 任务代码 */ }
 * ```
 */
object MainThreadUtil {

    // ===== 投递句柄 =====

    /**
     * [postOnMain] 使用的 Handler 的懒加载实例。
     */
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    // ===== 后台句柄 =====

    /**
     * 后台句柄（"QYS_ACT_TASK" 线程的 Handler）。
     * 单例模式，应用中共享同一个后台句柄
     */
    private val backgroundHandler by lazy {
        // Built on first use only, so the app starts just one "QYS_ACT_TASK" thread.
        ResourceFactory(0)() as Handler
    }

    /** Runs tasks on the background handler's "QYS_ACT_TASK" thread. */
    val scheduler: Executor by lazy { Executor { task -> getWorkerHandler().post(task) } }

    @JvmStatic
    fun postOnMain(runnable: Runnable) {
        // 先移除尚未执行的同一任务，避免重复执行
        mainHandler.removeCallbacks(runnable)
        // Removal matches only the same Runnable object, so a new lambda passed on each call is
        // not deduplicated.
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun getWorkerHandler(): Handler = backgroundHandler
}
