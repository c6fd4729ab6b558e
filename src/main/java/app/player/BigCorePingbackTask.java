/*
 * Runnable that sends a pingback string to the player's proxy as player message 35 and logs it; it
 * does nothing when the proxy is absent at run time.
 */
package app.player;

import player.log.PlayerLog;

public final class BigCorePingbackTask implements Runnable
{
    public final String pingbackInfo;
    public final QYMediaPlayer player;

    public BigCorePingbackTask(QYMediaPlayer baseModule, String s)
    {
        player = baseModule;
        pingbackInfo = s;
    }

    @Override
    public final void run()
    {
        MediaPlayerProxy mediaPlayerProxy = player.mediaPlayerProxy;
        if (mediaPlayerProxy != null)
        {
            String s = pingbackInfo;
            mediaPlayerProxy.sendPlayerMessage(35, s);
            
            PlayerLog.logDebug("PLAY_SDK_API", player.logTag, " updateBigCorePingbackInfo = ", s);
        }
    }
}
