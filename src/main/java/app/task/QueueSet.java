/*
 * Three task collections guarded by one lock: two priority queues ordered by Poolable's own
 * ordering and a FIFO list. A weight lets TaskQueue convert waiting time into priority.
 */
package app.task;

import java.util.LinkedList;
import java.util.PriorityQueue;

import app.taskcore.Poolable;
import taskmanager.TaskConfig;

/**
 * 优先级队列
 */
public final class QueueSet {
    public final PriorityQueue<Poolable> timedQueue;
    public final LinkedList<Poolable> fifoQueue;
    public final PriorityQueue<Poolable> pendingQueue;
    /**
     * Divisor for enqueue-time gaps in TaskQueue.pollNext, so it must stay nonzero.
     */
    public int weight;

    public QueueSet() {
        weight = 10;
        timedQueue = new PriorityQueue<>();
        fifoQueue = new LinkedList<>();
        pendingQueue = new PriorityQueue<>();
        TaskConfig taskConfig = TaskConfig.Registry.INSTANCE;
        if (taskConfig != null) {
            weight = 10;
        }
    }

    /**
     * Synchronized on this set, the same lock pollNext holds, so the sum is taken consistently.
     */
    public final synchronized int size() {
        return timedQueue.size() + pendingQueue.size() + fifoQueue.size();
    }
}
