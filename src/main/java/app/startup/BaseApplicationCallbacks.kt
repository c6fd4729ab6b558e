/*
 * Base activity lifecycle callbacks for subclasses, which supply initializeApp. Process name and
 * main-process flag are computed lazily and reused. Most callbacks only log and are final. On
 * activity creation it runs a license interception check and, in the main process, starts at most
 * one startup report per cold start or per calendar day. It tracks this with a companion flag and
 * a stored day string. Pause and resume share a lock on AppLaunchPingback: pause passes the
 * activity name on, and resume compares elapsed time against AppLaunchPingback's pause time to
 * dispatch a hot-launch info.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import app.zaldaza.ExceptionUtils2
import app.zaldaza.SharedPrefsHelper
import app.crash.task.ConfigCenter
import app.crash.task.StartupReportTask
import app.crash.sampler.TaskExecutor
import app.startup2.AppLaunchPingback
import app.startup2.LaunchInfo
import app.util2.DeepLinkUtil
import com.iqiyi.nadouai.VideoApplication
import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter
import debug.DebugLog
import org.velreren.context.QyContext
import app.cable.util.ProcessUtils
import java.util.Calendar

/**
 * Base class for application lifecycle callbacks
 * Implements minimal boilerplate for Activity lifecycle monitoring
 *
 * @property application The main application instance
 */
abstract class BaseApplicationCallbacks(val application: VideoApplication) : Application.ActivityLifecycleCallbacks {

    // Thread-safe lazy initialization for process tracking
    private val processNameLazy = lazy {
        // Computed on first access; Kotlin's default synchronized lazy mode gives concurrent first
        // readers one shared result.
        ProcessUtils.getProcessName(application)
    }
    private val mainProcessLazy = lazy {
        // Reads processName, so checking isMainProcess also resolves the process name.
        application.packageName == processName
    }

    val processName: String
        get() = processNameLazy.value

    val isMainProcess: Boolean
        get() = mainProcessLazy.value

    /**
     * Called when application base context is attached
     * Override for custom initialization
     */
    open fun onBaseContextAttached(base: Context) {
        DebugLog.debugFormat(TAG, "onBaseContextAttached")
    }

    /**
     * Called when device configuration changes at runtime
     * @param newConfig New configuration parameters
     */
    open fun onConfigurationChanged(newConfig: Configuration) {
        DebugLog.debugFormat(TAG, "onConfigurationChanged")
    }

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Check if activity should be intercepted
        if (com.iqiyi.nadouai.license.LicenseInterceptor.shouldIntercept(activity)) {
            DebugLog.debugFormat(TAG, "全局拦截Activity: " + activity.javaClass.simpleName)
            com.iqiyi.nadouai.license.LicenseInterceptor.interceptActivity(activity, true)
        }

        // Send startup event (main process only, on a cold start or on a new day)
        if (isMainProcess) {
            val calendar = Calendar.getInstance()
            // Calendar months are zero-based, hence the +1. Fields are not zero-padded, which is
            // fine because the string is only compared for equality.
            val currentDay = "${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH] + 1}-${calendar[Calendar.DAY_OF_MONTH]}"
            val lastSendDay = SharedPrefsHelper.getStringFrom(application, "last_startup_send_day", "", "crash_reporter_startup")

            // startupSent lives in the companion, so once set it stays true for the rest of the
            // process's life.
            val isFirstStartAfterColdLaunch = !startupSent
            val isSendDayNotEquals = lastSendDay != currentDay

            // Either condition is enough, so a process that stays alive into the next day reports
            // again on the next activity creation.
            if (isFirstStartAfterColdLaunch || isSendDayNotEquals) {
                try {
                    // While the crash reporter is busy the task is skipped, but the flags below
                    // are still set, so that day counts as sent.
                    if (!QYCrashReporter.getInstance().isReporting) {
                        try {
                            // The task is only queued when the config center supplies a startup
                            // task config.
                            val isAppTargeted = ConfigCenter.getConfig().startupTask != null
                            if (isAppTargeted) {
                                try {
                                    TaskExecutor.INSTANCE.execute(StartupReportTask())
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Throwable) {
                            ExceptionUtils2.reportThrowable(e)
                        }
                    }

                    // Reached even when the task was skipped or failed inside the inner catches.
                    // Only a throw from the reporter check or these lines reaches the outer catch,
                    // leaving the day unrecorded, so a later activity creation tries again.
                    startupSent = true
                    SharedPrefsHelper.putStringTo(application, "last_startup_send_day", currentDay, "crash_reporter_startup", false)
                    DebugLog.debugFormat(TAG, "sendStartup success, day=" + currentDay + ", coldStart=" + isFirstStartAfterColdLaunch + ", newDay=" + isSendDayNotEquals)
                } catch (e: Throwable) {
                    DebugLog.errorException(TAG, e)
                }
            }
        }
    }

    final override fun onActivityDestroyed(activity: Activity) {
        DebugLog.debugFormat(TAG, "onActivityDestroy:", activity)
    }

    final override fun onActivityPaused(activity: Activity) {
        DebugLog.debugFormat(TAG, "onActivityPaused:", activity)
        val name = activity.javaClass.name
        // Same lock as onActivityResumed, so pause and resume touch AppLaunchPingback state one at
        // a time.
        synchronized(AppLaunchPingback::class.java) {
            if (isMainProcess) {
                AppLaunchPingback.onActivityPause(name)
            } else {
                DebugLog.infoObject("onActivityPause no main process ignore!!!", "StartUp:Pingback")
            }
        }
    }

    /**
     * Unlike the other activity callbacks this one is not final, so subclasses may override it.
     */
    override fun onActivityResumed(activity: Activity) {
        DebugLog.debugFormat(TAG, "onActivityResumed:", activity)
        val name = activity.javaClass.name
        synchronized(AppLaunchPingback::class.java) {
            if (!isMainProcess) {
                DebugLog.infoArgs("StartUp:Pingback", "OnActivityResume:", "is no main process ignore!!!")
                return
            }

            // Without a positive pause time there is no interval to measure, so the resume is
            // ignored.
            if (AppLaunchPingback.pauseElapsedTime <= 0) {
                DebugLog.infoArgs("StartUp:Pingback", "OnActivityResume:", "activityPauseTime invalide ignore!!!")
                return
            }

            // Set before the threshold check, so every counted resume updates the last launch
            // time, hot launch or not.
            AppLaunchPingback.lastLaunchElapsed = SystemClock.elapsedRealtime()
            // Defaults to 5 * 60 * 1000 = 300000 ms when nothing is stored.
            val hotLaunchInterval = SharedPrefsHelper.getLong(application, "HOT_LAUNCH_INTERVAL", 5 * 60 * 1000L)
            // 打印数据
            DebugLog.infoArgs(
                "StartUp:Pingback",
                "onActivityResume:activityName:", name,
                ";activityResume:", AppLaunchPingback.lastLaunchElapsed,
                ";activityPauseTime:", AppLaunchPingback.pauseElapsedTime
            )
            // 时间计算
            val hotLaunchTimeThreshold = if (DebugLog.enabled) 5000L else hotLaunchInterval
            // Example: paused at 10000 ms elapsed and resumed at 320000 ms gives 310000 ms, which
            // meets the 300000 ms default. With debug logging enabled the threshold is 5000 ms
            // instead.
            val passedTime = AppLaunchPingback.lastLaunchElapsed - AppLaunchPingback.pauseElapsedTime
            if (passedTime >= hotLaunchTimeThreshold) {
                DebugLog.infoArgs("StartUp:Pingback", "activityResume passedTime,enable hot launcher deliver:", passedTime / 1000, " s")
                // Wall-clock time, unlike the elapsed times above, is what gets stored as the
                // launch timestamp.
                val timestamp = System.currentTimeMillis()
                SharedPrefsHelper.putLongTo(
                    QyContext.getAppContext(),
                    "LAUNCH_TIMESTAMP_FOR_EXIT_PINGBACK",
                    timestamp,
                    "app_use_time_sp",
                    true
                )
                val launchInfo = LaunchInfo().apply {
                    startType = 1
                    initType = 6
                }
                QyContext.saveLaunchType(6, "")
                val defaultIndex = launchInfo.initType
                // Only filled while still -1, so an index already set elsewhere is kept.
                if (DeepLinkUtil.defaultIndex == -1) {
                    DeepLinkUtil.defaultIndex = defaultIndex
                }
                AppLaunchPingback.dispatchLaunchInfo(launchInfo)
            }
        }
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        DebugLog.debugFormat(TAG, "onActivitySaveInstanceState:", activity)
    }

    final override fun onActivityStarted(activity: Activity) {
        DebugLog.debugFormat(TAG, "onActivityStarted:", activity)
    }

    final override fun onActivityStopped(activity: Activity) {
        DebugLog.debugFormat(TAG, "onActivityStopped:", activity)
    }

    /**
     * Initialize application-specific components
     */
    abstract fun initializeApp()

    companion object {
        private const val TAG = "BaseApplication"
        // Shared by every instance and volatile, so a write on one thread is seen by others; this
        // class never resets it.
        @Volatile
        var startupSent = false
    }
}
