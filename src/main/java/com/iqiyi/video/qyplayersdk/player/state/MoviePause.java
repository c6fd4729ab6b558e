package com.iqiyi.video.qyplayersdk.player.state;

/** Paused state while the feature video is the video being played (StateManager picks it by video type). */
public final class MoviePause extends Pause {

    public MoviePause(IStateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public int getVideoType() {
        return VIDEO_TYPE_MOVIE;
    }
}
