/*
 * Carries the type, entity id and src for a qiguan panel request. All three are final and set
 * once, and the PlayerEvent action stays 0, so receivers tell this event apart by its class.
 */
package org.velreren.video.module.danmaku.exbean.player.model;

/** Asks the player to show the qiguan panel of an entity. */
public class ShowQiguanPanelEvent extends PlayerEvent {
    private final int type;
    private final String entityId;
    private final String src;

    public ShowQiguanPanelEvent(int type, String entityId, String src) {
        super(0);
        this.type = type;
        this.entityId = entityId;
        this.src = src;
    }

    public int getType() {
        return type;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getSrc() {
        return src;
    }
}
