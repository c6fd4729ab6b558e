/*
 * Base for lifecycle observers: each callback only logs, under the subclass's getObserverName,
 * when debug logging is enabled. Pause and resume log at debug level, and start and stop log at
 * info level.
 */
package app.player;

import debug.DebugLog;
import player.log.PlayerLog;

public abstract class BaseActivityObserver implements ActivityLifecycleListener
{
    @Override
    public void onActivityPause()
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logDebugText("PLAY_SDK", getObserverName().concat(" has been notified Activity Lifecycle: Pause."));
        }
    }

    @Override
    public void onActivityResume()
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logDebugText("PLAY_SDK", getObserverName().concat(" has been notified Activity Lifecycle: Resume."));
        }
    }

    @Override
    public void onActivityStop()
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logInfoText("PLAY_SDK", getObserverName().concat(" has been notified Activity Lifecycle: Stop."));
        }
    }

    @Override
    public final void onActivityStart()
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logInfoText("PLAY_SDK", getObserverName().concat(" has been notified Activity Lifecycle: Start."));
        }
    }

    public abstract String getObserverName();
}
