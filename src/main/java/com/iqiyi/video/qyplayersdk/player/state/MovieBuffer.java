package com.iqiyi.video.qyplayersdk.player.state;

/** Buffering state while the feature video is the video being played; the type tells which one. */
public final class MovieBuffer extends Buffer {

    public MovieBuffer(boolean buffering) {
        super(buffering);
    }
}
