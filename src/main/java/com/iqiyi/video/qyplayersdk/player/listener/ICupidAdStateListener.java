package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;

/** Told of ad slot states and of a finished lazy ad reload. */
public interface ICupidAdStateListener {

    void onPlayerCupidAdStateChange(CupidAdState state);

    void lazyReloadCupidSuccess();

    void onAdSlotReady(long timestamp);
}
