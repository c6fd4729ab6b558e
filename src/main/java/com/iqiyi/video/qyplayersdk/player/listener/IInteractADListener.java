package com.iqiyi.video.qyplayersdk.player.listener;

/** Told when an interactive ad switches its video. */
public interface IInteractADListener {

    void onIVGAdVideoChanged(String tvId);
}
