/*
 * Click handler that flips the host's shared mute flag, swaps the volume button icon to match, and
 * passes the new state to the player when one exists.
 */
package player.bridge;

import android.view.View;

import com.iqiyi.qywebcontainer.R;
import com.iqiyi.videoview.player.QiyiVideoView;

public final class MuteToggleListener implements View.OnClickListener {
    public final WebVideoView host;

    public MuteToggleListener(final WebVideoView host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        // 静音
        host.mute = !host.mute;
        host.volumeButton.setImageResource(host.mute ? R.drawable.web_video_volume_mute : R.drawable.web_video_volume_open);
        // With no player yet, only the flag and the icon change.
        QiyiVideoView videoView = host.videoView;
        if (videoView != null) {
            host.videoView.setMute(host.mute);
        }
    }
}
