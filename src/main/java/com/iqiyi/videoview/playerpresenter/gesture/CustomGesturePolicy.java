package com.iqiyi.videoview.playerpresenter.gesture;

/**
 * Which slips the player keeps for its own handling while a page listens to gestures itself
 * (ICustomGestureListener): a kept direction goes to the player's brightness/volume or seek
 * handling, the other one to the page's listener.
 */
public class CustomGesturePolicy {
    private final boolean keepVertical;
    private final boolean keepHorizontal;

    public CustomGesturePolicy(boolean keepVertical, boolean keepHorizontal) {
        this.keepVertical = keepVertical;
        this.keepHorizontal = keepHorizontal;
    }

    public boolean isKeepVertical() {
        return keepVertical;
    }

    public boolean isKeepHorizontal() {
        return keepHorizontal;
    }
}
