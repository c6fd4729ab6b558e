/*
 * Runnable that records a trace event and then, when the proxy has a VPlay helper, replaces any
 * pending VPlay request with a new one for the given play data. Results go to a VPlayCallback
 * bound to the same proxy and data.
 */
package app.player;

import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.vplay.VPlayHelper;

import org.teldetix.video.mode.PlayData;
import player.log.PlayerLog;
import evmedor.PlayerEvent2;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorder2;
import player.stats2.StatisticsController;
import player.playevent.PlayEvent;

public final class VPlayAfterPlayTask implements Runnable
{
    public final MediaPlayerProxy player;
    public final PlayData playData;

    public VPlayAfterPlayTask(MediaPlayerProxy mediaPlayerProxy, PlayData playData)
    {
        player = mediaPlayerProxy;
        this.playData = playData;
    }

    @Override
    public final void run()
    {
        // The trace event is recorded even when no VPlay helper exists. The cast assumes
        // eventRecorder holds a PlayerEventRecorder2.
        PlayerLog.logDebug("PLAY_SDK", player.logTag, " doVPlayAfterPlay ");

        PlayerEventRecorder playerEventRecorder = player.eventRecorder;
        PlayerEvent2 event = new PlayerEvent2("SDK_doVPlayAfterPlay");
        ((PlayerEventRecorder2) playerEventRecorder).addEvent(event);

        MediaPlayerProxy mediaPlayerProxy = player;
        PlayData data = playData;
        VPlayHelper vPlayHelper = mediaPlayerProxy.vPlayHelper;
        if (vPlayHelper != null)
        {
            // The helper's earlier request is cancelled before the new one is issued with the
            // proxy's interceptor and request key.
            vPlayHelper.cancel();
            mediaPlayerProxy.vPlayHelper.requestVPlay(mediaPlayerProxy.context,
                    PlayDataUtils.constructVPlayParam(data, "1,2,3", mediaPlayerProxy.passportAdapter),
                    new MediaPlayerProxy.VPlayCallback(mediaPlayerProxy, data),
                    mediaPlayerProxy.systemCoreVplayInterceptor, mediaPlayerProxy.vPlayRequestKey);
            // Statistics are dispatched only on the helper path; without a helper there is neither
            // a request nor an event.
            StatisticsController statisticsController = mediaPlayerProxy.statisticsController;
            // Statistics event 4 is skipped when the controller is missing or released.
            if (statisticsController != null && !statisticsController.released)
            {
                mediaPlayerProxy.statisticsController.dispatchEvent(new PlayEvent(4), true);
            }
        }
    }
}
