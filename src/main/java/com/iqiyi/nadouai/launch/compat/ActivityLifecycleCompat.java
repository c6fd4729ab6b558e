/*
 * Records activity lifecycle events from the point where start is called, and replays them to
 * callbacks that were registered through this registrar in the meantime. start registers a
 * recording callback on the Application, and the first onActivityCreated switches on enabled mode.
 * While enabled, registerActivityLifecycleCallbacks and unregisterActivityLifecycleCallbacks edit
 * a private list and do not reach the Application. A background task then switches the mode off,
 * calls each listed callback for each queued event in recorded order, and finally unregisters the
 * recorder and drops both the list and the queue. A single instance is shared through getInstance.
 */
package com.iqiyi.nadouai.launch.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;

import app.lifecycle.LifecycleRegistrar;

import com.iqiyi.nadouai.R;

import java.util.ArrayList;
import java.util.Iterator;


import task.BackgroundTask;

@Keep
public class ActivityLifecycleCompat implements LifecycleRegistrar {

    /**
     * Callbacks collected while enabled; every access in this class locks the list itself.
     */
    private final ArrayList<Application.ActivityLifecycleCallbacks> CALLBACKS = new ArrayList<>();

    private static final ActivityLifecycleCompat sInstance = new ActivityLifecycleCompat();
    /**
     * Set by start and used by clear to unregister the recorder; clear only runs after the
     * recorder that start registered has fired, so it is set by then.
     */
    private Application sApplication;
    /**
     * True from the first created activity until the replay begins; volatile so register and
     * unregister calls on other threads see the switch.
     */
    private volatile boolean sEnabled;
    /**
     * Events in arrival order, appended by the recorder and read in order during replay.
     */
    private ArrayList<ActivityEvent> sEventQueue = new ArrayList<>();
    /**
     * Nulled by clear, after which start registers nothing.
     */
    private MockLifecycleCallbacks sMockLifecycleCallback = new MockLifecycleCallbacks();

    /**
     * Records lifecycle events until the compat mode is turned on; the first created activity enables it.
     */
    public final class MockLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Makes enableCompat run once per recorder, on its first created activity.
         */
        public boolean firstCreate = true;

        public MockLifecycleCallbacks() {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            if (this.firstCreate) {
                this.firstCreate = false;
                ActivityLifecycleCompat.this.enableCompat();
            }
            // Type codes match the replay switch: created 1, started 2, resumed 3, paused 4,
            // stopped 5, save state 6, destroyed 7.
            ActivityLifecycleCompat.this.sEventQueue.add(new ActivityEvent(activity, 1, bundle));
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityDestroyed(Activity activity) {
            ActivityLifecycleCompat.this.sEventQueue.add(new ActivityEvent(7, activity));
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityPaused(Activity activity) {
            ActivityLifecycleCompat.this.sEventQueue.add(new ActivityEvent(4, activity));
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityResumed(Activity activity) {
            ActivityLifecycleCompat.this.sEventQueue.add(new ActivityEvent(3, activity));
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            ActivityLifecycleCompat.this.sEventQueue.add(new ActivityEvent(activity, 6, bundle));
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStarted(Activity activity) {
            ActivityLifecycleCompat.this.sEventQueue.add(new ActivityEvent(2, activity));
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStopped(Activity activity) {
            ActivityLifecycleCompat.this.sEventQueue.add(new ActivityEvent(5, activity));
        }
    }

    /**
     * Ends compat mode: empties the callback list, unregisters and drops the recorder so no more
     * events are queued, then empties the queue.
     */
    private void clear() {
        synchronized (this.CALLBACKS) {
            this.CALLBACKS.clear();
        }
        MockLifecycleCallbacks mockLifecycleCallbacks = this.sMockLifecycleCallback;
        if (mockLifecycleCallbacks != null) {
            this.sApplication.unregisterActivityLifecycleCallbacks(mockLifecycleCallbacks);
            this.sMockLifecycleCallback = null;
        }
        this.sEventQueue.clear();
    }

    /**
     * Snapshots the list under its lock so replay calls callbacks without holding it; an empty
     * list gives null, which makes replay return at once.
     */
    private Application.ActivityLifecycleCallbacks[] collectActivityLifecycleCallbacks() {
        synchronized (this.CALLBACKS) {
            if (this.CALLBACKS.size() <= 0) {
                return null;
            }
            Application.ActivityLifecycleCallbacks[] activityLifecycleCallbacksArr = new Application.ActivityLifecycleCallbacks[this.CALLBACKS.size()];
            return (Application.ActivityLifecycleCallbacks[]) this.CALLBACKS.toArray(activityLifecycleCallbacksArr);
        }
    }

    /**
     * Enabled mode is switched on before the replay is scheduled, so callbacks registered from
     * here on are collected for it.
     */
    private void enableCompat() {
        this.sEnabled = true;
        // Runs the replay at once on the main thread, else posts it there; finishing it marks the
        // network init id finished.
        new BackgroundTask("Mock_Lifecycle", R.id.task_base_app_init_network) {
            @Override
            public void doTask() {
                ActivityLifecycleCompat.this.triggerMissingLifecycle();
                ActivityLifecycleCompat.this.clear();
            }
        }.execute();
    }

    public static ActivityLifecycleCompat getInstance() {
        return sInstance;
    }

    /**
     * Replays the recorded lifecycle events to the callbacks registered while compat mode was on.
     */
    private void triggerMissingLifecycle() {
        // Switched off first, so register and unregister calls made during or after the replay no
        // longer change the list.
        this.sEnabled = false;
        Application.ActivityLifecycleCallbacks[] activityLifecycleCallbacksArrCollectActivityLifecycleCallbacks = collectActivityLifecycleCallbacks();
        if (activityLifecycleCallbacksArrCollectActivityLifecycleCallbacks == null) {
            return;
        }
        // Events form the outer loop and callbacks the inner one. With events created then started
        // and callbacks A and B, the calls run A created, B created, A started, B started.
        Iterator<ActivityEvent> it = this.sEventQueue.iterator();
        while (it.hasNext()) {
            ActivityEvent activityEvent = it.next();
            int length = activityLifecycleCallbacksArrCollectActivityLifecycleCallbacks.length;
            for (int i = 0; i < length; i++) {
                Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = activityLifecycleCallbacksArrCollectActivityLifecycleCallbacks[i];
                // A type code outside 1 to 7 matches no case and is skipped.
                switch (activityEvent.eventType) {
                    case 1:
                        activityLifecycleCallbacks.onActivityCreated(activityEvent.activity, activityEvent.savedState);
                        break;
                    case 2:
                        activityLifecycleCallbacks.onActivityStarted(activityEvent.activity);
                        break;
                    case 3:
                        activityLifecycleCallbacks.onActivityResumed(activityEvent.activity);
                        break;
                    case 4:
                        activityLifecycleCallbacks.onActivityPaused(activityEvent.activity);
                        break;
                    case 5:
                        activityLifecycleCallbacks.onActivityStopped(activityEvent.activity);
                        break;
                    case 6:
                        activityLifecycleCallbacks.onActivitySaveInstanceState(activityEvent.activity, activityEvent.savedState);
                        break;
                    case 7:
                        activityLifecycleCallbacks.onActivityDestroyed(activityEvent.activity);
                        break;
                }
            }
        }
    }

    @Override // app.lifecycle.LifecycleRegistrar
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        // Outside enabled mode the call is dropped; this registrar never forwards it to the
        // Application.
        if (this.sEnabled) {
            synchronized (this.CALLBACKS) {
                this.CALLBACKS.add(activityLifecycleCallbacks);
            }
        }
    }

    /**
     * Must be called before the first activity is created, or nothing is recorded and enabled mode
     * never switches on.
     */
    public void start(Application application) {
        this.sApplication = application;
        MockLifecycleCallbacks mockLifecycleCallbacks = this.sMockLifecycleCallback;
        if (mockLifecycleCallbacks != null) {
            application.registerActivityLifecycleCallbacks(mockLifecycleCallbacks);
        }
    }

    @Override // app.lifecycle.LifecycleRegistrar
    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        // Removing a callback while enabled keeps it out of the replay; removing one that was
        // never added changes nothing.
        if (this.sEnabled) {
            synchronized (this.CALLBACKS) {
                this.CALLBACKS.remove(activityLifecycleCallbacks);
            }
        }
    }

    /**
     * One recorded lifecycle call: the activity, its type code and, for created and save-state
     * events, the Bundle.
     */
    public static final class ActivityEvent {
        public final Activity activity;
        public final int eventType;
        public Bundle savedState;

        public ActivityEvent(Activity activity, int eventType, Bundle savedState) {
            this.eventType = eventType;
            this.activity = activity;
            this.savedState = savedState;
        }

        /**
         * Used for events without a Bundle; savedState stays null.
         */
        public ActivityEvent(int eventType, Activity activity) {
            this.eventType = eventType;
            this.activity = activity;
        }
    }
}
