package com.iqiyi.video.qyplayersdk.player.listener;

/** Told of the play time once a minute and when play pauses or stops. */
public interface IPlayRecordTimeListener {

    void updatePlayTimePerMinute(int minutes);

    void updatePlayTimeOnPauseOrStop();
}
