/*
 * isSaveRC gives a yes or no for keeping a record, getPlayTimeForSaveRC gives a play time,
 * savePlayerRecord writes a record and retrievePlayerRecord reads one back for a PlayData. The
 * whole interface works on PlayerInfo, with QYVideoInfo and a record config as extra inputs.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerRecordConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;

import org.teldetix.video.mode.PlayData;
import org.velreren.video.module.playrecord.exbean.RC;

/** How the player reads, judges and saves the play record of a video. */
public interface IPlayerRecordAdapter {

    /**
     * The skipped head arrives twice, as a long and as a string, next to the int duration.
     */
    boolean isSaveRC(PlayerInfo playerInfo, long skipHead, String skipHeadTimeStr, int duration);

    /**
     * Compared with the four-argument form, this adds a record config, ac and a disabled-player
     * flag as inputs to the same boolean answer.
     */
    boolean isSaveRC(PlayerInfo playerInfo, long skipHead, String skipHeadTimeStr, int duration,
                     QYPlayerRecordConfig recordConfig, int ac, boolean isDisablePlayer);

    int getPlayTimeForSaveRC(PlayerInfo playerInfo);

    RC retrievePlayerRecord(PlayData playData);

    /**
     * constructTvId is passed apart from videoInfo, and the switch definition list comes as a JSON
     * string rather than as objects.
     */
    void savePlayerRecord(String channelName, PlayerInfo playerInfo, long videoPlayTime, QYVideoInfo videoInfo,
                          String constructTvId, int saveRcWithPlayOffTime, String switchDefListJson);

    /**
     * This overload differs from the one above only by the leading needLocal flag.
     */
    void savePlayerRecord(boolean needLocal, String channelName, PlayerInfo playerInfo, long videoPlayTime,
                          QYVideoInfo videoInfo, String constructTvId, int saveRcWithPlayOffTime, String switchDefListJson);
}
