/*
 * Wraps one DanmakuItem, e.g. one built by DanmakuItem.createSimpleDanmakuItem, fixed at
 * construction; the action passed to DanmakuEvent is 0.
 */
package org.velreren.video.module.danmaku.external.model;

/** Sends a danmaku the user typed. */
public class DanmakuSendEvent extends DanmakuEvent {
    private final DanmakuItem danmakuItem;

    public DanmakuSendEvent(DanmakuItem danmakuItem) {
        super(0);
        this.danmakuItem = danmakuItem;
    }

    public DanmakuItem getDanmakuItem() {
        return danmakuItem;
    }
}
