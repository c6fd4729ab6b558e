package com.iqiyi.video.qyplayersdk.player.state;

/** The player state while playback waits for data; isBuffering tells a start from an end. */
public class Buffer extends BaseState {
    private final boolean buffering;

    public Buffer(boolean buffering) {
        this.buffering = buffering;
    }

    @Override
    public int getStateType() {
        return BUFFER;
    }

    public boolean isBuffering() {
        return buffering;
    }
}
