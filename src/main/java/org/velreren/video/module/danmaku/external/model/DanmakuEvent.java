package org.velreren.video.module.danmaku.external.model;

/** An event of the danmaku module's own (view, panel, send, seek ...); the action is its code. */
public class DanmakuEvent {
    private final int action;

    public DanmakuEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{action=" + action + "}";
    }
}
