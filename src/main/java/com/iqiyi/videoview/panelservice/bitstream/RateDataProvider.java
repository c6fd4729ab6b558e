/*
 * Player-side data that the rate adapter reads while binding rows: player info, 4K checks,
 * playback position, a refresh hook and display flags.
 */
package com.iqiyi.videoview.panelservice.bitstream;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

import org.teldetix.video.mode.PlayerRate;

import hdr.HdrCallback;

/**
 * 画质提供数据接口
 */
public interface RateDataProvider extends HdrCallback {
    PlayerInfo getPlayerInfo();

    boolean is4KRate(PlayerRate rate);

    long getCurrentPosition();

    void refresh();

    /**
     * 是否支持vip体育的播放角标
     */
    boolean isSportsVip();

    boolean hasDolbyVision();
}
