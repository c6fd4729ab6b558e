/*
 * Default play-state listener whose callbacks only log, tagged by getObserverName, when debug
 * logging is enabled; subclasses override the states they act on. Buffering, pause and playing log
 * the state object's string form, while stop, prepared and preload success log fixed text.
 */
package app.player;

import com.iqiyi.video.qyplayersdk.player.state.Buffer;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.player.state.Stopped;

import debug.DebugLog;
import player.log.PlayerLog;

public abstract class BasePlayStateObserver implements PlayerStateListener
{
    /**
     * Not abstract, unlike the other base observers; subclasses that keep it log as
     * BasePlayStateObserver.
     */
    public String getObserverName()
    {
        return "BasePlayStateObserver";
    }

    @Override
    public void onBuffering(Buffer buffer)
    {
        if (DebugLog.enabled)
        {
            // String.format runs only inside the debug check, so nothing is formatted when logging
            // is off.
            PlayerLog.logInfoText("PLAY_SDK", String.format("%s has been notified PlayState : %s.", getObserverName(), buffer));
        }
    }

    @Override
    public void onPaused(Pause pause)
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logInfoText("PLAY_SDK", String.format("%s has been notified PlayState : %s.", getObserverName(), pause));
        }
    }

    @Override
    public void onPlaying(Playing playing)
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logInfoText("PLAY_SDK", String.format("%s has been notified PlayState : %s.", getObserverName(), playing));
        }
    }

    @Override
    public void onStopped(Stopped stopped)
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logInfoText("PLAY_SDK", getObserverName() + " has been notified PlayState : Stop.");
        }
    }

    @Override
    public void onPrepared()
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logInfoText("PLAY_SDK", getObserverName() + " has been notified PlayState : Prepared.");
        }
    }

    @Override
    public void onPreloadSuccess()
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logInfoText("PLAY_SDK", getObserverName() + " has been notified PlayState : PreloadSuccess.");
        }
    }
}
