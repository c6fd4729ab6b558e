/*
 * Holds the new speed as an int set once; the PlayerEvent action is 0 for this class.
 */
package org.velreren.video.module.danmaku.exbean.player.model;

/** Playback speed changed. */
public class SpeedChangedEvent extends PlayerEvent {
    private final int speed;

    public SpeedChangedEvent(int speed) {
        super(0);
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }
}
