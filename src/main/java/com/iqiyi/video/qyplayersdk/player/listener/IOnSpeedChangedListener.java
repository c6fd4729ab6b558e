package com.iqiyi.video.qyplayersdk.player.listener;

/** Told when the play speed changes. */
public interface IOnSpeedChangedListener {

    void onSpeedChanged(int speed);
}
