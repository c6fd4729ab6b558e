/*
 * Turns each Application activity callback into a byte code from 1 to 6 and hands it to the
 * EventMetroManager singleton. Along with the code, it passes whether the activity's fully
 * qualified class name matches the configured splash or post-splash name. Saving instance state is
 * the one callback that sends nothing.
 */
package org.greenrobot.eventbus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class EventMetroLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    // life: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    public static void dispatchLifecycle(Activity activity, byte life) {
        // getName() returns the fully qualified name, so the configured names must be fully
        // qualified too; if a name was never set, equals(null) is false and that activity's events
        // are dropped.
        boolean isSplashActivity = activity.getClass().getName().equals(EventMetroManager.getInstance().getSplashActivityName());
        boolean isPostSplashActivity = activity.getClass().getName().equals(EventMetroManager.getInstance().getPostSplashActivityName());
        EventMetroManager.getInstance().postLifecycleEvent(activity, isSplashActivity, isPostSplashActivity, life);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        dispatchLifecycle(activity, (byte) 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        dispatchLifecycle(activity, (byte) 6);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatchLifecycle(activity, (byte) 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatchLifecycle(activity, (byte) 3);
    }

    /**
     * No lifecycle code exists for this callback, so nothing reaches the bus.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // skip
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatchLifecycle(activity, (byte) 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatchLifecycle(activity, (byte) 5);
    }
}
