package eventbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Start-up events by id (R.id.event_* and R.id.task_*): dispatch marks an id as reached and runs,
 * on the dispatching thread, whatever was waiting for it. Work that asks for an id already reached
 * runs at once.
 */
public final class EventHub {
    public static final EventHub instance = new EventHub();

    private final Set<Integer> reached = new HashSet<>();
    private final Map<Integer, List<Runnable>> waiting = new HashMap<>();

    public void dispatch(int id) {
        List<Runnable> runs;
        synchronized (this) {
            reached.add(id);
            runs = waiting.remove(id);
        }
        if (runs != null) {
            for (Runnable run : runs) {
                run.run();
            }
        }
    }

    /** Runs the work once id is dispatched (at once when it already was). */
    public void runAfter(int id, Runnable work) {
        synchronized (this) {
            if (!reached.contains(id)) {
                List<Runnable> runs = waiting.get(id);
                if (runs == null) {
                    runs = new ArrayList<>();
                    waiting.put(id, runs);
                }
                runs.add(work);
                return;
            }
        }
        work.run();
    }
}
