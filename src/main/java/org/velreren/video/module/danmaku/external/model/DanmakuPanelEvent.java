package org.velreren.video.module.danmaku.external.model;

/** A request about the danmaku panels, by its code. */
public class DanmakuPanelEvent extends DanmakuEvent {
    private final int what;

    public DanmakuPanelEvent(int what) {
        super(what);
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
