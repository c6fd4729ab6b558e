package org.velreren.video.module.events;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * An activity lifecycle event on the module bus. The activity is held weakly, since delayed
 * events may be delivered after it is gone.
 */
public class Lifecycle_Activity {
    private WeakReference<Activity> activity;

    public Lifecycle_Activity setActivity(Activity activity) {
        this.activity = activity != null ? new WeakReference<>(activity) : null;
        return this;
    }

    public Activity getActivity() {
        return activity != null ? activity.get() : null;
    }
}
