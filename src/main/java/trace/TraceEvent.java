package trace;

/**
 * One finished named trace (a page load, the app's start...), queued to app.task2.TaskQueue and
 * reported by ChatUtils.deliverTrace by the shape of its name ("rn#page", "webview#*#...").
 */
public final class TraceEvent {
    public final String name;
    /** ms from the trace's begin to its end. */
    public final long duration;

    public TraceEvent(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }
}
