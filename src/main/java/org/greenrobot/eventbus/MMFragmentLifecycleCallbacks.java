/*
 * Feeds fragment lifecycle callbacks into EventMetroManager.postLifecycleEvent, using the same 1
 * to 6 codes as the activity callbacks and passing the fragment's host activity. A concrete
 * subclass decides through two abstract methods whether its events count as splash or post-splash.
 * The callbacks do not inspect the fragment itself, so every fragment this instance observes
 * produces the same event family.
 */
package org.greenrobot.eventbus;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public abstract class MMFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    public MMFragmentLifecycleCallbacks() {
    }

    /**
     * If both this and isPostSplashActivity return false, postLifecycleEvent drops every fragment
     * event.
     */
    public abstract boolean isSplashActivity();

    public abstract boolean isPostSplashActivity();

    // life: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    public final void dispatchFragmentLifecycle(FragmentActivity activity, Fragment fragment, byte life) {
        // Queried on every callback, so a subclass may change its answers over time.
        boolean isSplashActivity = isSplashActivity();
        boolean isPostSplashActivity = isPostSplashActivity();
        EventMetroManager.getInstance().postLifecycleEvent(activity, isSplashActivity, isPostSplashActivity, life);
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        dispatchFragmentLifecycle(f.getActivity(), f, (byte) 1);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        dispatchFragmentLifecycle(f.getActivity(), f, (byte) 6);
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        dispatchFragmentLifecycle(f.getActivity(), f, (byte) 4);
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        // In a post-splash subclass, every fragment resume triggers the full eight-event fan-out,
        // just as an activity resume does.
        dispatchFragmentLifecycle(f.getActivity(), f, (byte) 3);
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        dispatchFragmentLifecycle(f.getActivity(), f, (byte) 2);
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        dispatchFragmentLifecycle(f.getActivity(), f, (byte) 5);
    }

}
