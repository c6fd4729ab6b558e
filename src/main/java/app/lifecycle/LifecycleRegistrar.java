/*
 * Pairs a register call and an unregister call for activity lifecycle callbacks, with the same
 * signatures as Application.
 */
package app.lifecycle;

import android.app.Application;

public interface LifecycleRegistrar {
    void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback);

    void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback);

}
