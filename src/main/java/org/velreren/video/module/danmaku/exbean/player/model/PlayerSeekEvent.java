package org.velreren.video.module.danmaku.exbean.player.model;

/** Seek of the player to a position (ms). */
public class PlayerSeekEvent extends PlayerEvent {
    private final long time;

    public PlayerSeekEvent(long time) {
        super(0);
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
