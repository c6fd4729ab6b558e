package com.iqiyi.video.qyplayersdk.player.listener;

/** Told when the size of the video changes (with the video type in the three-value form). */
public interface IOnVideoSizeChangedListener {

    void onVideoSizeChanged(int width, int height);

    void onVideoSizeChanged(int videoType, int width, int height);
}
