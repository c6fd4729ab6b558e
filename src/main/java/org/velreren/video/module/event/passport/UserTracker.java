package org.velreren.video.module.event.passport;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Tracks the current passport user from construction until stopTracking(): every change of user
 * (login, logout, switch) comes to onCurrentUserChanged.
 */
public abstract class UserTracker implements UserTrackerFactory.IModuleUserTracker {
    private final UserTrackerFactory.ISdkUserTracker sdkTracker;

    public UserTracker() {
        sdkTracker = UserTrackerFactory.get().createSdkUserTracker();
        if (sdkTracker != null) {
            sdkTracker.setModuleUserTracker(this);
        }
    }

    public abstract void onCurrentUserChanged(UserInfo newUser, UserInfo lastUser);

    @Override
    public final void onCurrentUserChanged_public(UserInfo newUser, UserInfo lastUser) {
        onCurrentUserChanged(newUser, lastUser);
    }

    public void stopTracking() {
        if (sdkTracker != null) {
            sdkTracker.stopTracking();
        }
    }
}
