/*
 * Forwards only the resume and pause of every activity to SessionManager's static hooks; the other
 * five callbacks do nothing.
 */
package pingbacklifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.velreren.android.pingback.utils.SessionManager;

/** Tells the pingback session when the app goes to the background and comes back (main process). */
public final class PingbackActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    /**
     * Called for each activity, so moving from one activity to another gives a pause of the first
     * followed by a resume of the second.
     */
    @Override public void onActivityResumed(Activity activity) {
        SessionManager.onActivityResumed();
    }
    @Override public void onActivityPaused(Activity activity) {
        SessionManager.onActivityPaused();
    }
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
