package org.velreren.video.module.danmaku.external.model;

/** The player seeked to time (ms); the danmakus follow. */
public class DanmakuSeekEvent extends DanmakuEvent {
    private final long time;

    public DanmakuSeekEvent(long time) {
        super(0);
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
