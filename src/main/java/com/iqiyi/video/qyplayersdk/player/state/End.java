package com.iqiyi.video.qyplayersdk.player.state;

/** The last state: playback of the video has ended and the machine takes no further steps. */
public final class End extends BaseState {

    @Override
    public int getStateType() {
        return END;
    }
}
