package com.iqiyi.video.qyplayersdk.player.listener;

/** Told when playback pauses, plays and stops. */
public interface IPlayStateListener {

    void onPaused();

    void onPlaying();

    void onStopped();
}
