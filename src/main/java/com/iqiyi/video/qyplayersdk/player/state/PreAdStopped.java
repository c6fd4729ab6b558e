package com.iqiyi.video.qyplayersdk.player.state;

/** Stopped state while the pre-roll ad is the video being played (StateManager picks it by video type). */
public final class PreAdStopped extends Stopped {

    public PreAdStopped(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        return VIDEO_TYPE_PRE_AD;
    }
}
