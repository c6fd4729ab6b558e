package com.iqiyi.video.qyplayersdk.player.state;

/** Buffering state while a mid-roll ad is the video being played; the type tells which one. */
public final class MiddleAdBuffer extends Buffer {

    public MiddleAdBuffer(boolean buffering) {
        super(buffering);
    }
}
