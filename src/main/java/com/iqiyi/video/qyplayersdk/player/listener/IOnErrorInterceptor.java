package com.iqiyi.video.qyplayersdk.player.listener;

/** Set on a video view by a page that takes over its playback errors. */
public interface IOnErrorInterceptor {
}
