package com.iqiyi.video.qyplayersdk.player.state;

/** Playing state while the pre-roll ad is the video being played (StateManager picks it by video type). */
public final class PreAdPlaying extends Playing {

    public PreAdPlaying(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        return VIDEO_TYPE_PRE_AD;
    }
}
