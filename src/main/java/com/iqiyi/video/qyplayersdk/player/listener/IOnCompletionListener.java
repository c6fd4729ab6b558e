package com.iqiyi.video.qyplayersdk.player.listener;

/** Told when the movie is about to complete and when it has completed. */
public interface IOnCompletionListener {

    void onCompletion();

    void onWillCompletion();
}
