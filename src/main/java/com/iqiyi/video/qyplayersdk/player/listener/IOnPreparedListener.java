package com.iqiyi.video.qyplayersdk.player.listener;

/** Told when a movie is being prepared and when it is prepared. */
public interface IOnPreparedListener {

    void onPrepared();

    void onPrepareMovie(long position);

    void onPrepareMovieSync(long startPlayTime, String vrsVdData);
}
