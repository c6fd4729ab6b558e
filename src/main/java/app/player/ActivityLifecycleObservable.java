package app.player;

/**
 * The host activity's lifecycle, as handed to the ad controller: observers registered here receive
 * the activity callbacks until they are unregistered.
 */
public interface ActivityLifecycleObservable {
    void registerActivityObserver(ActivityLifecycleListener observer);

    void unRegisterActivityObserver(ActivityLifecycleListener observer);
}
