package ui.scroll;

import android.os.SystemClock;

/**
 * Tracks the last pointer position and the velocity between updates.
 */
public final class PointerSpeedTracker {
    public int lastX = Integer.MIN_VALUE;
    public int lastY = Integer.MIN_VALUE;
    public float velocityX = 0f;
    public float velocityY = 0f;
    /**
     * -11 puts the first update more than 10 ms later, so it always reports a change.
     */
    public long lastTime = -11;

    /**
     * Update the tracked position with a new observed position
     * 
     * @param x New position
     * @param y New position
     * @return true if more than 10 ms have passed or the position changed
     */
    public final boolean updatePosition(int x, int y) {
        long now = SystemClock.uptimeMillis();
        boolean changed = (now - lastTime) > 10 ||
                x != lastX || y != lastY;
        // Velocity is in position units per millisecond. With no elapsed time the previous
        // velocity is kept instead of an infinite or NaN one.
        if (now - lastTime != 0) {
            velocityX = (float) (x - lastX) / (now - lastTime);
            velocityY = (float) (y - lastY) / (now - lastTime);
        }
        lastTime = now;
        lastX = x;
        lastY = y;
        return changed;
    }
}
