/*
 * Receives buffering-percentage callbacks from MediaPlayer and does nothing with them.
 */
package player.callback3;

import android.media.MediaPlayer;

/**
 * 不处理缓冲进度的监听器。
 */
public final class NoOpBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
}
