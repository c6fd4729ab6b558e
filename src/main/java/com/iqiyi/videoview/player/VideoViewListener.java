package com.iqiyi.videoview.player;

import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;

/**
 * The listener a video view hands every player callback to, and also tells when its player UI
 * and its controllers show or hide. Does nothing by default.
 */
public class VideoViewListener extends PlayerDefaultListener {

    public void onPlayerControllerShow(int type, boolean show) {
        // nothing to do unless a subclass listens for it
    }

    public void onPlayerUIShow(boolean show) {
        // nothing to do unless a subclass listens for it
    }
}
