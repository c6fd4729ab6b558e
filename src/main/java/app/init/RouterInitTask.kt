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
        val builder = QYRouterInitializer.c_2()
        // These early values of c and f are overwritten below: c ends as DebugLog.enabled and f as
        // true.
        builder.c = false
        builder.f = false
        builder.a = context
        builder.b = ArrayList()
        builder.c = DebugLog.enabled
        builder.g = "iqiyi"
        // d gets a callback with no members.
        builder.d = EmptyRouterCallback()
        // Router work is handed to the job manager instead of a separate pool.
        builder.e = RouterThreadPool()
        builder.f = true
        QYRouterInitializer(builder).init()

        // Interceptors are added after init(), in this order.
        ActivityRouter.getInstance().addRouteInterceptor(RegisterRouterInterceptor())
        ActivityRouter.getInstance().addRouteInterceptor(com.iqiyi.danmaku.bizjump.a_2())
        ActivityRouter.getInstance().addRouteInterceptor(PublishRouteInterceptor())
        ActivityRouter.getInstance().addRouteInterceptor(WeChatRouteInterceptor())
        DebugLog.debug(TAG, " doTask is called!")
    }

    // Runs router work on the job manager.
    class RouterThreadPool : ThreadUtils.IThreadPool {

        override fun execute(runnable: Runnable, tag: String) {
            JobManagerUtils.f(runnable, tag)
        }

        override fun execute(runnable: Runnable, delay_ms: Long, tag: String) {
            // Delayed work goes through JobManagerUtils.e with the caller's delay and tag.
            // Immediate work goes through JobManagerUtils.f.
            JobManagerUtils.e(
                runnable,
                1,
                delay_ms,
                "",
                tag
            )
        }
    }

    // Router callback that does nothing.
    class EmptyRouterCallback

    companion object {
        private val TAG: String = "RouterInitTask"

        const val version: Int = 0
    }
}
