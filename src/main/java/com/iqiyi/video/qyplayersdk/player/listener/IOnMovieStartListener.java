package com.iqiyi.video.qyplayersdk.player.listener;

/** Told when the movie starts to play. */
public interface IOnMovieStartListener {

    void onMovieStart();
}
