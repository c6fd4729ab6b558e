/*
 * Full-screen button click handler: it switches the helper's activity to full screen, then reports
 * a click pingback when a player controller is attached.
 */
package video.cover;

import android.view.View;

import com.iqiyi.nadouai.video.fragment.MainVideoFragment;
import com.iqiyi.videoview.util.PlayTools;

import app.util.PlayerHelper;
import player.control.PlayerState;
import item.ItemHost;

public final class FullScreenClickListener implements View.OnClickListener {

    public final VideoCoverPlayHelper helper;

    public FullScreenClickListener(VideoCoverPlayHelper videoCoverPlayHelper) {
        this.helper = videoCoverPlayHelper;
    }

    @Override
    public final void onClick(View view) {
        VideoCoverPlayHelper videoCoverPlayHelper = this.helper;
        PlayTools.changeScreen(videoCoverPlayHelper.activity, true);
        PlayerState playerContext = videoCoverPlayHelper.playerContext;
        if (playerContext != null) {
            ItemHost controller = playerContext.controller;
            if (controller != null) {
                // The controller is assumed to be a MainVideoFragment, whose page name goes into
                // the pingback; any other ItemHost would throw on this cast.
                PlayerHelper.sendClickPingback(videoCoverPlayHelper.shortVideo,
                        ((MainVideoFragment) controller).getRpage(), "bofangqi", "turn_full");
            }
        }
    }
}
