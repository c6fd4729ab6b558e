package org.velreren.video.module.danmaku.exbean.player.model;

/** A request from the danmaku module to control playback (234 pause, 235 start). */
public class PlayerControlEvent extends PlayerEvent {

    public PlayerControlEvent(int eventType) {
        super(eventType);
    }

    public int getEventType() {
        return getAction();
    }
}
