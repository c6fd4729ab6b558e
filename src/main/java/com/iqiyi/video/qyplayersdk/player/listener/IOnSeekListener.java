package com.iqiyi.video.qyplayersdk.player.listener;

/** Told when a seek begins and when it completes. */
public interface IOnSeekListener {

    void onSeekBegin();

    void onSeekComplete();
}
