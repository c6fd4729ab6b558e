package org.velreren.video.module.danmaku.external.model;

/** A change of the danmaku view's state, by its code. */
public class DanmakuViewEvent extends DanmakuEvent {
    private final int what;

    public DanmakuViewEvent(int what) {
        super(what);
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
