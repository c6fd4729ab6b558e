/*
 * Reports the position as an int of milliseconds, unlike the long used by PlayerSeekEvent; the
 * action stays 0.
 */
package org.velreren.video.module.danmaku.exbean.player.model;

/** Playback position (ms) changed. */
public class VideoProgressChangedEvent extends PlayerEvent {
    private final int progress;

    public VideoProgressChangedEvent(int progress) {
        super(0);
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
