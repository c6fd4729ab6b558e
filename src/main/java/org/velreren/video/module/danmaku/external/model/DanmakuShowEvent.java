package org.velreren.video.module.danmaku.external.model;

/** Shows the danmakus again, refreshing them when refresh is set. */
public class DanmakuShowEvent extends DanmakuEvent {
    private final boolean refresh;

    public DanmakuShowEvent(boolean refresh) {
        super(0);
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
