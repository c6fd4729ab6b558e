package com.iqiyi.video.qyplayersdk.player.state;

/** Playing state while a mid-roll ad is the video being played (StateManager picks it by video type). */
public final class MiddleAdPlaying extends Playing {

    public MiddleAdPlaying(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        return VIDEO_TYPE_MIDDLE_AD;
    }
}
