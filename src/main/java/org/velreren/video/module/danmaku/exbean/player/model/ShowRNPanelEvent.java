package org.velreren.video.module.danmaku.exbean.player.model;

/** Asks the player to show a panel of the danmaku module's own (RN) page. */
public class ShowRNPanelEvent extends PlayerEvent {

    public ShowRNPanelEvent(int action) {
        super(action);
    }
}
