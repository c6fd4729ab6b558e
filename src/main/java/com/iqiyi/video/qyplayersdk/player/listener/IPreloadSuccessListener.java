package com.iqiyi.video.qyplayersdk.player.listener;

/** Told of the steps of playing the preloaded next movie. */
public interface IPreloadSuccessListener {

    void onPreviousVideoCompletion();

    void onNextVideoPrepareStart();

    void onSetNextMovie();

    void onSetNextMovie(long position);
}
