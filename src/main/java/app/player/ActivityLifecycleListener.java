/*
 * Contract through which observers receive activity lifecycle changes and key dispatches.
 */
package app.player;

public interface ActivityLifecycleListener
{
    public boolean dispatchKey(int keyType);

    public void onActivityPause();

    public void onActivityResume();

    public void onActivityStart();

    public void onActivityStop();
}
