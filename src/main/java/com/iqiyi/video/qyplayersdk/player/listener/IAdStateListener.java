package com.iqiyi.video.qyplayersdk.player.listener;

/** Told when the ad state changes. */
public interface IAdStateListener {

    void onAdStateChange(int state);
}
