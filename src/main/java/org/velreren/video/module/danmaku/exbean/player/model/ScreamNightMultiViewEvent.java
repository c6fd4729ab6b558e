package org.velreren.video.module.danmaku.exbean.player.model;

/** Multi-view mode of a scream-night live show changed. */
public class ScreamNightMultiViewEvent extends PlayerEvent {
    private final int viewMode;

    public ScreamNightMultiViewEvent(int viewMode) {
        super(0);
        this.viewMode = viewMode;
    }

    public int getViewMode() {
        return viewMode;
    }
}
