/*
 * Builds and runs the router initializer with the application context, debug flag, a fixed process
 * name, an empty callback and a thread pool. After init, four route interceptors are added to
 * ActivityRouter in a fixed order. RouterThreadPool hands the router's background work to
 * JobManagerUtils.
 */
package app.init

import android.app.Application
import app.login.ui.PublishRouteInterceptor
import debug.DebugLog
import org.velreren.basecore.jobquequ.JobManagerUtils
import org.velreren.video.router.QYRouterInitializer
import org.velreren.video.router.router.ActivityRouter
import org.velreren.video.router.utils.ThreadUtils
import register.RegisterRouterInterceptor
import task.BaseInitTask
import wechat.debug.WeChatRouteInterceptor
import java.util.ArrayList

class RouterInitTask(
    application: Application,
    name: String,
    id: Int
) : BaseInitTask(application, name, id) {

    override fun doTask() {
        val builder = QYRouterInitializer.With()
        builder.context = application
        builder.extendRouters = ArrayList<Any>()
        builder.debug = DebugLog.enabled
        // This is a fixed string, not the name of the process running the task.
        builder.processName = "iqiyi"
        // A callback with no members.
        builder.callBack = EmptyRouterCallback()
        builder.threadPool = RouterThreadPool()
        builder.autoInit = true
        QYRouterInitializer(builder).init()

        // Interceptors are added only after init has run, in the order of the lines below.
        ActivityRouter.getInstance().addRouteInterceptor(RegisterRouterInterceptor())
        ActivityRouter.getInstance().addRouteInterceptor(com.iqiyi.danmaku.bizjump.BizJumpInterceptor())
        ActivityRouter.getInstance().addRouteInterceptor(PublishRouteInterceptor())
        ActivityRouter.getInstance().addRouteInterceptor(WeChatRouteInterceptor())
        DebugLog.debug(TAG, " doTask is called!")
    }

    // Runs router work on the job manager.
    class RouterThreadPool : ThreadUtils.IThreadPool {

        /**
         * Immediate work is posted with only the caller's tag and no delay.
         */
        override fun execute(runnable: Runnable, tag: String) {
            JobManagerUtils.postRunnable(runnable, tag)
        }

        override fun execute(runnable: Runnable, delay_ms: Long, tag: String) {
            // Delayed work goes to the job manager with the caller's delay and tag.
            JobManagerUtils.postRunnable(
                runnable,
                1,
                delay_ms,
                "",
                tag
            )
        }
    }

    companion object {
        private val TAG: String = "RouterInitTask"

        const val version: Int = 0
    }
}
