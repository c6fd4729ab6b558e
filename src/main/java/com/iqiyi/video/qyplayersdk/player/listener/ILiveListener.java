package com.iqiyi.video.qyplayersdk.player.listener;

/** Told of live episode messages and live stream events. */
public interface ILiveListener {

    void onEpisodeMessage(int msgType, String data);

    void onLiveStreamCallback(int streamType, String streamInfo);
}
