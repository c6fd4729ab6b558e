/*
 * Carries the new bit rate through a setter called after construction. If setCurrentBitRate is
 * never called, the receiver reads 0. The action stays 0.
 */
package org.velreren.video.module.danmaku.external.model;

/** The player switched to another bit rate. */
public class DanmakuRateChangeEvent extends DanmakuEvent {
    private int currentBitRate;

    public DanmakuRateChangeEvent() {
        super(0);
    }

    public int getCurrentBitRate() {
        return currentBitRate;
    }

    public void setCurrentBitRate(int currentBitRate) {
        this.currentBitRate = currentBitRate;
    }
}
