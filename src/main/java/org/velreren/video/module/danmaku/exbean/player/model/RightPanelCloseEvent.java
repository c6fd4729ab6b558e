package org.velreren.video.module.danmaku.exbean.player.model;

import org.velreren.video.module.danmaku.external.PanelType;

/** Closes the right panel; the two-argument form names the panel and how it closes. */
public class RightPanelCloseEvent extends PlayerEvent {
    private final PanelType panelType;
    private final int closeType;

    public RightPanelCloseEvent() {
        this(null, 0);
    }

    public RightPanelCloseEvent(PanelType panelType, int closeType) {
        super(0);
        this.panelType = panelType;
        this.closeType = closeType;
    }

    public PanelType getPanelType() {
        return panelType;
    }

    public int getCloseType() {
        return closeType;
    }
}
