package org.velreren.video.module.danmaku.exbean.player.model;

import org.velreren.video.module.danmaku.external.PanelType;

/** A right panel of the given type is about to show (or is asked to show). */
public class RightPanelShowingEvent extends PlayerEvent {
    private final PanelType panelType;

    public RightPanelShowingEvent(PanelType panelType) {
        super(0);
        this.panelType = panelType;
    }

    public PanelType getPanelType() {
        return panelType;
    }
}
