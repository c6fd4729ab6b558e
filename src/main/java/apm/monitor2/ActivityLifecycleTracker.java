/*
 * Application callback that forwards activity events to the hub's ApmLifecycleObserver and counts
 * started activities to track whether the app is in the foreground or the background. The observer
 * gets an activity's events only when that activity is a LifecycleOwner. For a FragmentActivity,
 * the observer is also registered for fragment callbacks on create and unregistered on destroy.
 * When the started count drops to zero, the app is marked background, the change is logged, and a
 * SessionTimeoutTask is posted to the monitor thread 30 seconds later. The next start flips the
 * app back to foreground.
 */
package apm.monitor2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.common.Logger2;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final ApmManager hub;

    public int startedCount;
    public boolean foreground;

    public ActivityLifecycleTracker(ApmManager hub) {
        this.hub = hub;
        startedCount = 0;
        // Starts as foreground, so the first activity start logs no transition.
        foreground = true;
    }

    @Override public void onActivityPaused(Activity a) {
        if (a instanceof LifecycleOwner) {
            hub.lifecycleObserver.onPause((LifecycleOwner) a);
        }
    }
    @Override public void onActivityResumed(Activity a) {
        if (a instanceof LifecycleOwner) {
            hub.lifecycleObserver.onResume((LifecycleOwner) a);
        }
    }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle outState) {}
    @Override public void onActivityStarted(Activity a) {
        startedCount++;
        // Only a start after the count has reached zero counts as a return to the foreground.
        if (!foreground) {
            foreground = true;
            Logger2.log("AppSessionMonitor", a.getClass().getSimpleName().concat(":\u540e\u53f0->\u524d\u53f0"));
            if (hub.frozenFrameProvider != null) {
                FrozenFrameProvider.log("onBackgroundToForeground");
            }
        }
        if (a instanceof LifecycleOwner) {
            hub.lifecycleObserver.onStart((LifecycleOwner) a);
        }
    }
    @Override public void onActivityStopped(Activity a) {
        // Pre-decrement: with two started activities, the first stop leaves 1 and the second
        // reaches 0, and only that second stop marks background.
        if (--startedCount == 0) {
            foreground = false;
            Logger2.log("AppSessionMonitor", a.getClass().getSimpleName().concat(":\u524d\u53f0->\u540e\u53f0"));
            if (hub.frozenFrameProvider != null) {
                FrozenFrameProvider.log("onForegroundToBackground");
            }
            MonitorThreads.holder.handler.postDelayed(new SessionTimeoutTask(hub), 30000L);
        }
        if (a instanceof LifecycleOwner) {
            hub.lifecycleObserver.onStop((LifecycleOwner) a);
        }
    }
    @Override public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        if (a instanceof LifecycleOwner) {
            hub.lifecycleObserver.onCreate((LifecycleOwner) a);
        }
        // Passing true also delivers callbacks for nested child fragments, and the same observer
        // instance is unregistered on destroy.
        if (a instanceof FragmentActivity) {
            ((FragmentActivity) a).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(hub.lifecycleObserver, true);
        }
    }
    @Override public void onActivityDestroyed(Activity a) {
        if (a instanceof LifecycleOwner) {
            hub.lifecycleObserver.onDestroy((LifecycleOwner) a);
        }
        if (a instanceof FragmentActivity) {
            ((FragmentActivity) a).getSupportFragmentManager()
                    .unregisterFragmentLifecycleCallbacks(hub.lifecycleObserver);
        }
    }
}
