/*
 * Default ad and business event listener for subclasses to extend: movie start, seek begin and
 * complete, ad time updates and ad state changes log under getObserverName when debug logging is
 * on. Data-source ready and ad finished do nothing.
 */
package app.player;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;

import debug.DebugLog;
import player.log.PlayerLog;

public abstract class BaseBusinessEventObserver implements AdEventListener
{
    @Override
    public void onAdDataSourceReady(QYAdDataSource qyAdDataSource)
    {
    }

    @Override
    public void onMovieStart()
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logInfoText("PLAY_SDK", getObserverName().concat(" has been notified Player Business Event : MovieStart."));
        }
    }

    @Override
    public void onSeekBegin()
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logInfoText("PLAY_SDK", getObserverName().concat(" has been notified Player Business Event : SeekBegin."));
        }
    }

    @Override
    public void onSeekComplete()
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logInfoText("PLAY_SDK", getObserverName().concat(" has been notified Player Business Event : SeekComplete."));
        }
    }

    @Override
    public final void onSurfaceChanged(int i, int i2)
    {
    }

    @Override
    public void onAdTimeUpdate(long when)
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logInfoText("PLAY_SDK", getObserverName() + " has been notified Player Business Event : onCaton. when = " + when);
        }
    }

    @Override
    public void onAdFinished()
    {
    }

    @Override
    public void onAdStateChange(CupidAdState adState)
    {
        if (DebugLog.enabled)
        {
            PlayerLog.logInfoText("PLAY_SDK", getObserverName() + " has been notified Player Business Event : AdStateChange. adState = " + adState);
        }
    }

    public abstract String getObserverName();
}
