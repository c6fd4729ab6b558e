/*
 * Immutable event from PullDownAnimatorListener carrying an offset and a mode, 2 for reverse and 1
 * otherwise.
 */
package app.message;

import kotlin.jvm.JvmField;

public final class PullDownProgressEvent {
    @JvmField
    public final float offset;
    @JvmField
    public final int mode;

    public PullDownProgressEvent(float offset, int mode) {
        this.offset = offset;
        this.mode = mode;
    }
}
