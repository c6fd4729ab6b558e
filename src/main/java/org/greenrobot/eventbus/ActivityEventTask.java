/*
 * Wraps one Lifecycle_Activity event so the main-thread handler in
 * EventMetroManager.sendEventDelayed can post it to the bus later.
 */
package org.greenrobot.eventbus;

import org.velreren.video.module.events.Lifecycle_Activity;

/**
 * 多级延迟发Event到总线里
 */
public final class ActivityEventTask implements Runnable {
    public final Lifecycle_Activity activity;

    public ActivityEventTask(Lifecycle_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EventMetroManager.getInstance().sendEvent(activity);
    }
}
