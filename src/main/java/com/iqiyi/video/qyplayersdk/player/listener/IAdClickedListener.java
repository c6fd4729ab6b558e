package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;

/** Asked to handle an ad click; true when it did. */
public interface IAdClickedListener {

    boolean onAdClicked(PlayerCupidAdParams params);
}
