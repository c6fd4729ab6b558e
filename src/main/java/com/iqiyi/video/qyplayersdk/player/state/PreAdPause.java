package com.iqiyi.video.qyplayersdk.player.state;

/** Paused state while the pre-roll ad is the video being played (StateManager picks it by video type). */
public final class PreAdPause extends Pause {

    public PreAdPause(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        return VIDEO_TYPE_PRE_AD;
    }
}
