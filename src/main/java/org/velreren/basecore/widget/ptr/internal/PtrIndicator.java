package org.velreren.basecore.widget.ptr.internal;

/**
 * The pull state of a pull-to-refresh layout: where the content stands (currentPos, &gt; 0 pulled
 * down to refresh, &lt; 0 pulled up to load, 0 at rest), where it stood before the last move, the
 * last move, the touch, and the offsets at which a release refreshes or loads.
 */
public class PtrIndicator {
    private static final float DEFAULT_RESISTANCE = 1.7f;

    public int currentPos;
    public int lastPos;
    /** The last move of the content, in px (the finger's move divided by the resistance). */
    public int deltaY;
    /** The y of the last touch event; 0 while there is none. */
    public int lastTouchY;
    public boolean isUnderTouch;
    public boolean isAutoRefresh;
    /** A release at or beyond this pull-down offset refreshes (set by the header). */
    public int offsetToRefresh;
    /** A release at or beyond this pull-up offset loads more. */
    public int offsetToLoad;
    /** How far the content can be pulled at most. */
    public float maxPullOffset;

    private final float resistance = DEFAULT_RESISTANCE;

    /** The finger moves this many px for each px the content moves. */
    public float getResistance() {
        return resistance;
    }

    public boolean isInStartPosition() {
        return currentPos == 0;
    }

    public boolean isPullingDown() {
        return currentPos > 0;
    }

    public boolean isPullingUp() {
        return currentPos < 0;
    }
}
