/*
 * Snapshot of a named moment for playback timing: each instance fixes a tag, a monotonic
 * nanosecond stamp, a wall-clock millisecond stamp and the creating thread, plus optional string
 * extras.
 */
package evmedor;

import java.util.HashMap;

public final class PlayerEvent2 {
    public HashMap extras = null;
    public final String tag;
    public final long nanoTime;
    public final long timeMillis;
    public final long threadId;
    public final String threadName;

    public PlayerEvent2(String tag) {
        this.tag = tag;
        this.nanoTime = System.nanoTime();
        this.timeMillis = System.currentTimeMillis();
        Thread currentThread = Thread.currentThread();
        this.threadId = currentThread.getId();
        this.threadName = currentThread.getName();
    }

    /**
     * Builds the beforeDoPlay event from supplied times; the first argument becomes nanoTime, so
     * it has to share the System.nanoTime scale to be compared with other events, while the thread
     * fields still describe the caller.
     */
    public PlayerEvent2(long startTimeMs2, long startTimeMS1) {
        this.tag = "beforeDoPlay";
        this.nanoTime = startTimeMs2;
        this.timeMillis = startTimeMS1;
        Thread currentThread = Thread.currentThread();
        this.threadId = currentThread.getId();
        this.threadName = currentThread.getName();
    }

    public final void putExtra(String name, String value) {
        // extras stays null until the first putExtra call creates the map.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(name, value);
    }

    @Override
    public final String toString() {
        return "Event{tag='" + this.tag + "', nanoTime=" + this.nanoTime + ", timeMillions=" + this.timeMillis + ", threadId=" + this.threadId + ", threadName='" + this.threadName + '\'' + '}';
    }
}
