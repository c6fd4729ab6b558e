/*
 * Counts activities between their started and stopped callbacks and derives a foreground flag from
 * that count: true when the first activity starts, false when the count drops back to zero.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 活动跟踪器：按已启动的 Activity 数量判断应用是否在前台
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {

    @JvmField
    var startedCount = 0
    @JvmField
    var foreground = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Checked before incrementing, so only the move from zero to one started activity sets the
        // flag.
        if (startedCount == 0) {
            foreground = true
        }
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Decremented first, so the flag clears only when the last started activity stops.
        startedCount--
        if (startedCount == 0) {
            foreground = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
