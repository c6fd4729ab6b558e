/*
 * Carries a portrait view-mode change to the danmaku module with action 0, so the class identifies
 * the event, not the action. Width and height are set by chained calls and stay 0 when not set.
 */
package org.velreren.video.module.danmaku.exbean.player.model;

/** Portrait view mode changed (1 half, 2 vertical full); the half view also carries its size. */
public class PortraitViewEvent extends PlayerEvent {
    private final int viewMode;
    private int width;
    private int height;

    public PortraitViewEvent(int viewMode) {
        super(0);
        this.viewMode = viewMode;
    }

    public int getViewMode() {
        return viewMode;
    }

    /**
     * Returns this so the size fits in one expression, e.g. new
     * PortraitViewEvent(1).width(1080).height(608).
     */
    public PortraitViewEvent width(int width) {
        this.width = width;
        return this;
    }

    public PortraitViewEvent height(int height) {
        this.height = height;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
