package org.velreren.video.module.event.passport;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Hands user trackers the passport SDK's change source. The passport module installs the SDK side
 * (PassportManager sets a factory making UserTrackerImpl); each UserTracker asks for one.
 */
public final class UserTrackerFactory {
    /** Makes the SDK side of a tracker. */
    public interface ISdkUserTrackerFactory {
        ISdkUserTracker create();
    }

    /** The SDK side: watches the current user and tells the module side. */
    public interface ISdkUserTracker {
        void setModuleUserTracker(IModuleUserTracker tracker);

        void stopTracking();
    }

    /** The module side: told when the current user changes. */
    public interface IModuleUserTracker {
        void onCurrentUserChanged_public(UserInfo newUser, UserInfo lastUser);
    }

    private static final UserTrackerFactory INSTANCE = new UserTrackerFactory();

    private volatile ISdkUserTrackerFactory sdkFactory;

    private UserTrackerFactory() {
    }

    public static UserTrackerFactory get() {
        return INSTANCE;
    }

    public void setSdkUserTrackerFactory(ISdkUserTrackerFactory factory) {
        this.sdkFactory = factory;
    }

    /** A new SDK tracker, or null while the passport module has not installed its factory. */
    ISdkUserTracker createSdkUserTracker() {
        ISdkUserTrackerFactory factory = sdkFactory;
        return factory != null ? factory.create() : null;
    }
}
