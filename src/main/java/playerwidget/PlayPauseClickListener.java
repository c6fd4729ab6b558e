/*
 * Toggles playback from the skip widget and keeps the play/pause icon and the skip countdown in
 * step with it.
 */
package playerwidget;

import android.os.Handler;
import android.view.View;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.RequestParamUtils;

import app.player3.VideoPlayerModel;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final SkipWidget widget;

    public PlayPauseClickListener(SkipWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        PlayerContext pContext = widget.playerContext;
        if (pContext == null) {
            return;
        }

        // Captured once before toggling, so both the playback call and the icon/countdown block
        // branch on the state the user saw when tapping.
        final boolean isPlaying = pContext.player != null && pContext.player.isPlaying();
        VideoPlayerModel player = widget.playerContext.player;
        if (!isPlaying) {
            player.start(RequestParamUtils.createUserRequest());
        } else {
            player.pause(RequestParamUtils.createUserRequest());
        }

        Handler handler = widget.skipHandler;
        if (!isPlaying) {
            // resume
            widget.playPauseIcon.setImageResource(R.drawable.player_widget_qibubble_pause);
            if (handler != null) {
                // Resuming schedules the next tick (message 99) one second out and decrements the
                // count itself, as SkipHandler does after each tick. The countdown therefore
                // carries on from where it paused.
                handler.sendEmptyMessageDelayed(99, 1000L);
                widget.skipCountdown--;
            }
        } else {
            // pause
            widget.playPauseIcon.setImageResource(R.drawable.player_widget_qibubble_play);
            if (handler != null) {
                // Pausing drops the pending tick so the countdown freezes.
                handler.removeMessages(99);
            }
        }
    }
}
