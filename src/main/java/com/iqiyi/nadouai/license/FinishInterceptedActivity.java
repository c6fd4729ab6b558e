/*
 * Runnable that logs the captured activity's name and finishes it without a transition animation;
 * if the activity is already finishing, it does nothing.
 */
package com.iqiyi.nadouai.license;

import android.app.Activity;

import debug.DebugLog;

public final class FinishInterceptedActivity implements Runnable {

    public final Activity activity;

    public final String activityName;

    public FinishInterceptedActivity(Activity activity, String activityName) {
        this.activity = activity;
        this.activityName = activityName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        DebugLog.debug("LicenseInterceptor", "Finishing intercepted activity: " + this.activityName);
        activity.finish();
        // Zero for both enter and exit animations, applied right after finish so the close is not
        // animated.
        activity.overridePendingTransition(0, 0);
    }
}
