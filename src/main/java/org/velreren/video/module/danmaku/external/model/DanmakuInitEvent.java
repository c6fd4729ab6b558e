package org.velreren.video.module.danmaku.external.model;

/** Starts the danmaku module in the player: its view type, the view stub to inflate, and whether to keep its margins. */
public class DanmakuInitEvent extends DanmakuEvent {
    private int danmukaViewType;
    private int viewStubId;
    private boolean ignoreAdjustMargin;

    public DanmakuInitEvent() {
        super(0);
    }

    public int getDanmukaViewType() {
        return danmukaViewType;
    }

    public void setDanmukaViewType(int danmukaViewType) {
        this.danmukaViewType = danmukaViewType;
    }

    public int getViewStubId() {
        return viewStubId;
    }

    public void setViewStubId(int viewStubId) {
        this.viewStubId = viewStubId;
    }

    public boolean isIgnoreAdjustMargin() {
        return ignoreAdjustMargin;
    }

    public void setIgnoreAdjustMargin(boolean ignoreAdjustMargin) {
        this.ignoreAdjustMargin = ignoreAdjustMargin;
    }
}
