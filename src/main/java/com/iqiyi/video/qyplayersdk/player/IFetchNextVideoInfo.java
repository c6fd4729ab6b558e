package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import org.teldetix.video.mode.PlayData;

/** Gives the player the next video to play and its config. */
public interface IFetchNextVideoInfo {

    QYPlayerConfig fetchNextVideoConfig();

    PlayData getNextVideoInfo(int from);

    PlayData retrieveNextLocalEpisodeVideo(String albumId, String tvId);
}
