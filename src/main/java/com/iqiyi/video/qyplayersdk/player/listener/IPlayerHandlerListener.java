package com.iqiyi.video.qyplayersdk.player.listener;

/** Told by the player handler of movie start, prepare, size change, preload and the first rendered frame. */
public interface IPlayerHandlerListener {

    void onMovieStart();

    void onPrepared();

    void videoSizeChanged(int videoType, int width, int height);

    void onPreloadSuccess();

    /** The first frame has been rendered. */
    void onRenderSuccess();
}
