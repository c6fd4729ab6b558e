/*
 * Pairs an event id with an untyped payload, which receivers cast according to eventId. The action
 * is 0, so isUpdatePromptEvent identifies it by class.
 */
package org.velreren.video.module.danmaku.exbean.player.model;

/** Updates a shown prompt: eventId 1 or 2 with its data. */
public class UpdatePromptEvent extends PlayerEvent {
    private final int eventId;
    private final Object data;

    public UpdatePromptEvent(int eventId, Object data) {
        super(0);
        this.eventId = eventId;
        this.data = data;
    }

    public int getEventId() {
        return eventId;
    }

    public Object getData() {
        return data;
    }
}
