package com.iqiyi.video.qyplayersdk.view.masklayer;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.view.masklayer.playerlivingtip.UgcCircle;

/** What the mask layers ask of the page that plays: the video's info and its uploader's circle. */
public interface IMaskLayerInvoker {

    PlayerInfo getPlayerInfo();

    void setPlayerInfo(PlayerInfo playerInfo);

    UgcCircle getUgcCircle();
}
