package com.iqiyi.videoview.viewcomponent.clickevent;

/**
 * Handed to IPlayerComponentClickListener when the user drags the progress bar: the direction
 * (0 at touch start, 1 when the drag ends at or after its start, 2 when before it), the seek-bar
 * action (3 touch start, 4 touch stop; 0 when the sender does not give one) and the progress.
 */
public class SeekEvent {
    public final int direction;
    public final int action;
    public final int progress;

    public SeekEvent(int direction, int action, int progress) {
        this.direction = direction;
        this.action = action;
        this.progress = progress;
    }

    public SeekEvent(int direction, int progress) {
        this(direction, 0, progress);
    }
}
