/*
 * Unlike most player events here, passes its surface action (0 created, 1 changed) through to
 * PlayerEvent, so getAction tells the two apart. Width and height come from chained setters.
 */
package org.velreren.video.module.danmaku.exbean.player.model;

/** The video surface was created (0) or changed (1), with its size. */
public class SurfaceEvent extends PlayerEvent {
    private int width;
    private int height;

    public SurfaceEvent(int surfaceAction) {
        super(surfaceAction);
    }

    public SurfaceEvent width(int width) {
        this.width = width;
        return this;
    }

    public SurfaceEvent height(int height) {
        this.height = height;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Adds the size to the inherited form, e.g. SurfaceEvent{action=1, width=1920, height=1080}.
     */
    @Override
    public String toString() {
        return "SurfaceEvent{action=" + getAction() + ", width=" + width + ", height=" + height + "}";
    }
}
