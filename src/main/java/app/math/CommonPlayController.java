/*
 * Starts playback off the calling thread. playVideo ignores null data, creates the background
 * handler on first use, clears any pending work on it, and posts a PlayRunnable that later hands
 * the data to playerView.doPlay.
 */
package app.math;

import app.zaldaza.BackgroundHandler;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;

import org.teldetix.video.mode.PlayData;

import player.control.PlayerState;
import player.log.PlayerLog;

public final class CommonPlayController {
    public BackgroundHandler handler;
    public QYVideoView playerView;
    public PlayerState viewModel;

    public final void playVideo(final PlayData playData) {
        if (playData == null) {
            PlayerLog.logDebug("PLAY_SDK_API", "CommonPlayController", "playVideo return  by  playData is null");
            return;
        }
        if (this.handler == null) {
            this.handler = new BackgroundHandler("CommonPlayController", 0);
        }
        // Every pending callback is cleared first, so a quick series of calls plays only the last
        // PlayData. A task that is already running is not stopped.
        this.handler.handler.removeCallbacksAndMessages(null);
        this.handler.handler.post(new PlayRunnable(this, playData));
    }
}
