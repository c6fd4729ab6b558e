/*
 * Receives EventBus MessageEvent posts on the main thread and checks whether the held video is the
 * very instance the full-screen panel reports.
 */
package com.iqiyi.sns.publisher.impl.view.picture;

import com.iqiyi.sns.publisher.exlib.VideoData;

import messages.MessageEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class VideoMessageHandler {
    public PicturePanel4FullScreen fullScreenPanel;
    public VideoData video;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void observeMessage(MessageEvent messageEvent) {
        VideoData videoData = this.video;
        PicturePanel4FullScreen picturePanel4FullScreen = this.fullScreenPanel;
        // The comparison is by reference, not equals, and fullScreenPanel must be assigned before
        // any event arrives.
        if (videoData == picturePanel4FullScreen.getVideo()) {
            new VideoData();
            throw null;
        }
    }
}
