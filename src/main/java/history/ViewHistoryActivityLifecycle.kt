/*
 * Application-wide lifecycle callback that asks HistoryController for the first page of cloud view
 * history when a logged-in user resumes an activity. It does this once while activities stay
 * started. activeCount tracks started minus stopped activities. When activeCount falls to zero,
 * firstPageRequested is cleared, so the next resume after returning to the app requests again.
 * Both result callbacks discard the returned items. The shared instance is held in
 * SingletonHolder.
 */
package history

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.diagnostics.FoldDeviceChecker
import app.passport.util.PassportManager
import app.util5.ScreenMetrics
import app.viewhistory.HistoryController
import debug.DebugLog
import network2.NetworkTypeUtils
import org.velreren.context.QyContext
import java.util.concurrent.atomic.AtomicInteger

class ViewHistoryActivityLifecycle : Application.ActivityLifecycleCallbacks {
    // Number of started activities; the request flag is reset once it drops to zero.
    @JvmField
    val activeCount = AtomicInteger()

    @Volatile
    @JvmField
    var firstPageRequested: Boolean = false

    /**
     * On foldable devices the screen status is saved on every create and every resume.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (FoldDeviceChecker.isFoldableDevice(activity)) {
            ScreenMetrics.saveScreenStatus(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        activeCount.incrementAndGet()
    }

    override fun onActivityResumed(activity: Activity) {
        if (FoldDeviceChecker.isFoldableDevice(activity)) {
            ScreenMetrics.saveScreenStatus(activity)
        }
        // With the flag already set, each resumed WebViewActivity requests again when online and
        // leaves the flag unchanged.
        if (firstPageRequested && activity.javaClass.simpleName == "WebViewActivity") {
            val isNetConnected = NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())
            if (isNetConnected) {
                DebugLog.debug(
                    "ViewHistoryActivityLifecycle",
                    " HistoryController requestFirstPageData " + activity.javaClass.simpleName
                )
                HistoryController.deletedRecords
                HistoryController.SingletonHolder.INSTANCE.getCloudRC(
                    "requestFirstPageData",
                    QyContext.getAppContext(),
                    1,
                    FirstPageRequestCallback()
                )
                return
            }
        } else if (!firstPageRequested && PassportManager.isLoggedIn() && activity.javaClass.simpleName != "MyPlayerRecordActivity") {
            val isNetConnected = NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())
            if (isNetConnected) {
                DebugLog.debug(
                    "ViewHistoryActivityLifecycle",
                    " HistoryController requestFirstPageData " + activity.javaClass.simpleName
                )
                HistoryController.deletedRecords
                HistoryController.SingletonHolder.INSTANCE.getCloudRC(
                    "requestFirstPageData",
                    QyContext.getAppContext(),
                    1,
                    FirstPageRequestCallbackTwo()
                )
            }
            firstPageRequested = true
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        activeCount.decrementAndGet()
        // Testing <= 0 instead of == 0 also clears the flag if stops ever outnumber starts.
        if (activeCount.get() <= 0) {
            firstPageRequested = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    object SingletonHolder {
        @JvmField
        val instance = ViewHistoryActivityLifecycle()
    }
}
