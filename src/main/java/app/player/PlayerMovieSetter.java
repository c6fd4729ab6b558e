/*
 * Hands the next movie's PlayData to the core player's media proxy, then posts message 45 on the
 * core's message handler; with no proxy it only logs and posts nothing.
 */
package app.player;

import debug.DebugLog;
import debug.LogRingBuffer;
import org.teldetix.video.mode.PlayData;
import player.log.PlayerLog;

public final class PlayerMovieSetter {
    public QYMediaPlayer core;
    public HandlerTaskQueue stateHolder;

    public final void setNextMovie(PlayData playData) {
        LogRingBuffer ringBuffer = PlayerLog.sdkLog;
        // The verbose line, with its string concatenation, is built only when DebugLog.enabled is
        // true.
        if (DebugLog.enabled) {
            PlayerLog.logVerbose("PLAY_SDK_PRELOAD", "PreloadInvokerImpl, setNextMovie; aid = "
                    + playData.getAlbumId() + ", tvId = " + playData.getTvId() + ", ctype = " + playData.getCtype());
        }

        // core must be set before this is called, since it is dereferenced without a check.
        MediaPlayerProxy player = core.mediaPlayerProxy;
        if (player != null) {
            player.setNextPlayData(playData);
            core.messageHandler.obtainMessage(45).sendToTarget();
        } else {
            PlayerLog.logDebug("PLAY_SDK", core.logTag, " setNextMovieInfo mProxy = null ");
        }
    }
}
