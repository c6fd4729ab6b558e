package com.iqiyi.video.qyplayersdk.player.state;

/** Stopped state while the feature video is the video being played (StateManager picks it by video type). */
public final class MovieStopped extends Stopped {

    public MovieStopped(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        return VIDEO_TYPE_MOVIE;
    }
}
