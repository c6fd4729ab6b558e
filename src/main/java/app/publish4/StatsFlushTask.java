/*
 * Job that reports a publish record and then each image record attached to it, in that order.
 */
package app.publish4;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StatsFlushTask implements Runnable {
    public final PublishQos stats;

    public StatsFlushTask(PublishQos stats) {
        this.stats = stats;
    }

    @Override
    public final void run() {
        PublishQos stats = this.stats;
        stats.send();
        ConcurrentHashMap tasks = stats.imageTasks;
        int size = 0;
        // Size is taken only from a non-null, non-empty map, and with 0 the image loop is skipped.
        // Each value must be an ImageUploadQos, whose own send decides whether it reports again.
        if (tasks != null && !tasks.isEmpty()) {
            size = tasks.size();
        }
        if (size > 0) {
            for (Map.Entry entry : (Set<Map.Entry>) tasks.entrySet()) {
                ((ImageUploadQos) (entry.getValue())).send();
            }
        }
    }
}
