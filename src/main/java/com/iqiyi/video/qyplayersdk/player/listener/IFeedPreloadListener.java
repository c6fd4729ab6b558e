package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * The feed's listener for the preloading of its next videos; QYVideoView hands it to the player
 * (MediaPlayerProxy) that preloads them.
 */
public interface IFeedPreloadListener {
}
