/*
 * Runnable that asks DLController to reload the ad library. Only when that returns 0, it tells the
 * cupid ad-state listener about the lazy reload and optionally pushes a fresh cupid vvid to the
 * core. The listener is reached through the proxy's invoker, its core and message handler, with a
 * null check at each step.
 */
package app.player;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.listener.ICupidAdStateListener;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.coreplayer.bigcore.DLController;
import player.log.PlayerLog;

public final class CupidReloadTask implements Runnable
{
    public final MediaPlayerProxy player;
    /**
     * When true, and both play data and player info exist on the proxy, a vvid generated from them
     * is sent as message 51 after the reload.
     */
    public final boolean reloadPlayback;

    public CupidReloadTask(MediaPlayerProxy mediaPlayerProxy, boolean z)
    {
        player = mediaPlayerProxy;
        reloadPlayback = z;
    }

    @Override
    public final void run()
    {
        DLController dLController = DLController.getInstance();
        if (dLController.tryReloadCupid(PlayerGlobalStatus.playerGlobalContext) == 0)
        {
            MediaPlayerProxy mediaPlayerProxy = player;
            PlayerProxyInvoker invoker = mediaPlayerProxy.invoker;
            if (invoker != null)
            {
                PlayerMessageHandler messageHandler = invoker.core.messageHandler;
                if (messageHandler != null)
                {
                    ICupidAdStateListener cupidAdStateListener = messageHandler.cupidAdStateListener;
                    if (cupidAdStateListener != null)
                    {
                        cupidAdStateListener.lazyReloadCupidSuccess();
                    }
                }
            }

            if (reloadPlayback)
            {
                PlayData playData = mediaPlayerProxy.playData;
                if (playData != null)
                {
                    PlayerInfo playerInfo = mediaPlayerProxy.playerInfo;
                    if (playerInfo != null)
                    {
                        int cupidVvId = mediaPlayerProxy.generateCupidVvId(playData, playerInfo);
                        
                        // The payload is a JSON object with a numeric field; for example, vvid 123
                        // gives {"cupid_vvid":123}.
                        mediaPlayerProxy.sendPlayerMessage(51, "{\"cupid_vvid\":" + cupidVvId + "}");
                        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " QYMediaPlayerProxy tryReloadCupid setVvId ", cupidVvId);
                    }
                }
            }
        }
    }
}
