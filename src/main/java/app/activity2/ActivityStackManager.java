/*
 * Keeps one shared instance whose started-activity count and listener list hold app-wide state; it
 * gets its events only once registered with the Application as lifecycle callbacks. Started and
 * stopped pages move the count, and a resume checks the page's theme.
 */
package app.activity2;

import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the started activities and tells its listeners when the app goes to the background or a
 * translucent page comes on top.
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    /**
     * Copy-on-write lets a listener add or remove itself during dispatch without breaking the
     * loop; addIfAbsent keeps each listener once.
     */
    private final CopyOnWriteArrayList<EventListener2> callbacks = new CopyOnWriteArrayList<>();
    private int startedCount;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addCallback(EventListener2 callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    public void removeCallback(EventListener2 callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isTranslucent(activity)) {
            for (EventListener2 callback : callbacks) {
                callback.onTransparentPageResume();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard stops the count going below zero when a stop has no counted start; the check
        // below then still sends onStop.
        if (startedCount > 0) {
            startedCount--;
        }
        // With two pages started and one stopped, the count is 1 and nothing fires; the last stop
        // brings it to 0.
        if (startedCount == 0) {
            for (EventListener2 callback : callbacks) {
                callback.onStop();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private static boolean isTranslucent(Activity activity) {
        // A theme without windowIsTranslucent reads as false; finally recycles the array even if
        // the read throws.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }
}
