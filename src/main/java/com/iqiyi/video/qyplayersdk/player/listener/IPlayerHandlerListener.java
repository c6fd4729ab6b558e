package com.iqiyi.video.qyplayersdk.player.listener;

/** Told by the player handler of movie start, prepare, size change and preload. */
public interface IPlayerHandlerListener {

    void onMovieStart();

    void onPrepared();

    void videoSizeChanged(int videoType, int width, int height);

    void onPreloadSuccess();
}
