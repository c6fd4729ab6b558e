package com.iqiyi.video.qyplayersdk.player.state;

/** Stopped state while the post-roll ad is the video being played (StateManager picks it by video type). */
public final class PostAdStopped extends Stopped {

    public PostAdStopped(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        return VIDEO_TYPE_POST_AD;
    }
}
