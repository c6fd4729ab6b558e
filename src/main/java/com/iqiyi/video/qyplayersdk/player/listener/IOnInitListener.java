package com.iqiyi.video.qyplayersdk.player.listener;

/** Told when the player has finished its initialisation. */
public interface IOnInitListener {

    void onInitFinish();
}
