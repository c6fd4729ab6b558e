package com.iqiyi.video.qyplayersdk.player.state;

/** Buffering state while the pre-roll ad is the video being played; the type tells which one. */
public final class PreAdBuffer extends Buffer {

    public PreAdBuffer(boolean buffering) {
        super(buffering);
    }
}
