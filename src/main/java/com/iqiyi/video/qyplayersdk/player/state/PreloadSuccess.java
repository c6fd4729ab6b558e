package com.iqiyi.video.qyplayersdk.player.state;

/** Handed to the state observers when the preloaded next video has been switched in. */
public final class PreloadSuccess extends BaseState {

    @Override
    public int getStateType() {
        return PRELOAD_SUCCESS;
    }
}
