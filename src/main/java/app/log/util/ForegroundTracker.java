/*
 * Turns activity start and stop callbacks into a single foreground/background signal. Started
 * activities are counted by hash code in AppState; the first start dispatches false, and the stop
 * that empties the set marks the app as background and dispatches true. Exceptions are logged and
 * never escape the lifecycle callbacks.
 */
package app.log.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.net.check.ActivityLifecycleAdapter;

public final class ForegroundTracker extends ActivityLifecycleAdapter {

    @Override
    public final void onActivityStarted(Activity activity) {
        try {
            new WeakReference(activity);
            AppState.inBackground = false;
            SspLog.debugObjects("ssp_ctx", "onActivityStarted:", AppState.startedActivities.size(), activity);
            AppState.startedActivities.add(activity.hashCode());
            // A size of 1 right after the add means no other activity was started, so this is the
            // switch to foreground.
            if (AppState.startedActivities.size() == 1) {
                AppState.dispatchBackgroundChange(false);
            }
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_ctx", "onActivityStarted", e);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        try {
            AppState.startedActivities.remove(activity.hashCode());
            if (AppState.startedActivities.isEmpty()) {
                AppState.inBackground = true;
                AppState.dispatchBackgroundChange(true);
            }
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_ctx", "onActivityStopped", e);
        }
    }
}
