package com.iqiyi.video.qyplayersdk.player.state;

/** Buffering state while the post-roll ad is the video being played; the type tells which one. */
public final class PostAdBuffer extends Buffer {

    public PostAdBuffer(boolean buffering) {
        super(buffering);
    }
}
