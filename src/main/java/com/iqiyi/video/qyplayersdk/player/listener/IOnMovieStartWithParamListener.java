package com.iqiyi.video.qyplayersdk.player.listener;

/** Told when the movie with the given video id starts to play. */
public interface IOnMovieStartWithParamListener {

    void onMovieStart(String tvId);
}
