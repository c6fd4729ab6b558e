package com.iqiyi.video.qyplayersdk.player.state;

/** Paused state while the post-roll ad is the video being played (StateManager picks it by video type). */
public final class PostAdPause extends Pause {

    public PostAdPause(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        return VIDEO_TYPE_POST_AD;
    }
}
