/*
 * Carries the video view's new width, height and size type to danmaku listeners; the event code
 * passed to DanmakuEvent is always 0, and the three values stay 0 until their setters run.
 */
package org.velreren.video.module.danmaku.external.model;

/** The video view's size (and scale type) changed. */
public class DanmakuViewSizeChangeEvent extends DanmakuEvent {
    private int with;
    private int height;
    private int sizeType;

    public DanmakuViewSizeChangeEvent() {
        super(0);
    }

    public int getWith() {
        return with;
    }

    public void setWith(int with) {
        this.with = with;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSizeType() {
        return sizeType;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }
}
