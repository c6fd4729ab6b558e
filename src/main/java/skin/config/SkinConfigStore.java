package skin.config;

import androidx.annotation.Nullable;

import skin.SkinUpdate;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

import org.velreren.video.qyskin.config.SkinScope;
import org.velreren.video.qyskin.config.SkinType;

/**
 * Holds a listener queue per scope in priorityQueues; each value must be a PriorityBlockingQueue
 * of SkinUpdate.
 */
public final class SkinConfigStore {

    /** Pending update queues by scope */
    public ConcurrentHashMap priorityQueues;

    /**
     * Finds a listener for the specified scope and type.
     */
    @Nullable
    public final SkinUpdate findListener(SkinScope scope, SkinType type) {

        // Retrieve priority queue for the given scope
        final PriorityBlockingQueue queue = (PriorityBlockingQueue) priorityQueues.get(scope);

        // A scope without a queue gives null. PriorityBlockingQueue iterates in no particular
        // order, so with several matches any one may be returned.
        if (queue != null) {
            // Iterate through all listeners in the queue
            for (final SkinUpdate listener : (PriorityBlockingQueue<SkinUpdate>) queue) {

                // Skip null listeners and listeners of another type
                if (listener == null || listener.type != type) {
                    continue;
                }
                return listener;
            }
        }

        // No matching listener found
        return null;
    }
}
