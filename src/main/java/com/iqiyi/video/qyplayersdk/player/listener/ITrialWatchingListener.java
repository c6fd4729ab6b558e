package com.iqiyi.video.qyplayersdk.player.listener;

import org.teldetix.video.mode.TrialWatchingData;

/** Told when a trial watch starts and ends and when a live trial countdown is to show. */
public interface ITrialWatchingListener {

    void onTrialWatchingStart(TrialWatchingData data);

    void onTrialWatchingEnd();

    void showLiveTrialWatchingCountdown();
}
