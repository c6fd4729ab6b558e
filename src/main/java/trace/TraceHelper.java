package trace;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

import app.task2.TaskQueue;

/**
 * Times named traces: begin notes the start, end queues a {@link TraceEvent} with the time since
 * then. An end without a begin is ignored; a second begin restarts the trace.
 */
public final class TraceHelper {
    private static final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();

    public static void begin(String name) {
        if (name != null) {
            startTimes.put(name, SystemClock.elapsedRealtime());
        }
    }

    public static void end(String name) {
        Long start = name == null ? null : startTimes.remove(name);
        if (start != null) {
            TaskQueue.enqueue(new TraceEvent(name, SystemClock.elapsedRealtime() - start));
        }
    }
}
